/*
 * Sends a prepared user meant to remove the PIN, and on confirmation stops the progress display
 * and closes the page through closePage.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData

import io.reactivex.rxjava3.subjects.Subject

import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse

class PinDeleteProcess(
    user: AllowedUser,
    isError: MutableLiveData<Boolean>,
    isProgress: MutableLiveData<Boolean>,
    private val builtUser: AllowedUser,
    val closePage: MutableLiveData<Boolean>
) : UserUpdateProcess(user, isError, isProgress) {

    override val commandReplySource: Subject<WebSocketResponse> = WebSocketSubscriptions.updateUser

    override fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>): Boolean {
        // Looks the user up by the original user's index; a missing user yields null, which is not
        // false, so only a found user without a PIN confirms.
        return (receivedUsers.find { it.index == user.index }?.isPinPresent() == false)
    }

    override fun actionOnSuccess() {
        stopProgress()
        closePage.postValue(true)
    }

    override fun sendCommand() {
        UpdateUserHelper.sendUpdateUser(builtUser)
    }
}
