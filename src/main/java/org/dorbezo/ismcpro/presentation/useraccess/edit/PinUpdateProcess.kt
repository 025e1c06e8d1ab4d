/*
 * Sends a prepared user with a new PIN and, when confirmed, stops progress and closes the page;
 * unlike the sibling processes it also hands errorText to UserUpdateProcess.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData

import io.reactivex.rxjava3.subjects.Subject

import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse

class PinUpdateProcess(
    user: AllowedUser,
    isError: MutableLiveData<Boolean>,
    isProgress: MutableLiveData<Boolean>,
    errorText: MutableLiveData<String>,
    private val builtUser: AllowedUser,
    val closePage: MutableLiveData<Boolean>
) : UserUpdateProcess(user, isError, isProgress, errorText) {

    override val commandReplySource: Subject<WebSocketResponse> = WebSocketSubscriptions.updateUser

    override fun actionOnSuccess() {
        stopProgress()
        closePage.postValue(true)
    }

    override fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>): Boolean {
        // Confirmation means the received PIN differs from the one held before the edit, not that
        // it equals builtUser's; a missing user gives false.
        return receivedUsers.find { it.index == user.index }?.let { it.pinCode != user.pinCode } ?: false
    }

    override fun sendCommand() {
        UpdateUserHelper.sendUpdateUser(builtUser)
    }
}
