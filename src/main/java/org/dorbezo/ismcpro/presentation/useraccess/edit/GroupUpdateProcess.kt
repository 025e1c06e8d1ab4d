/*
 * Sends a prepared user whose allowed groups were edited, and posts to closePage once a received
 * user list shows that user's groups exactly as sent.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData

import io.reactivex.rxjava3.subjects.Subject

import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse

class GroupUpdateProcess(
    user: AllowedUser,
    isError: MutableLiveData<Boolean>,
    isProgress: MutableLiveData<Boolean>,
    private val builtUser: AllowedUser,
    val closePage: MutableLiveData<Boolean>
) : UserUpdateProcess(user, isError, isProgress) {

    override val commandReplySource: Subject<WebSocketResponse> = WebSocketSubscriptions.updateUser

    override fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>): Boolean {
        val targetUser = receivedUsers.find { it.index == builtUser.index }
        val groupsExpected = builtUser.groupsAllowed
        // True only if the user is found and its groups match the expected array element by
        // element in order; a null expected array compares as empty, and a missing user or null
        // received groups gives false.
        return ((targetUser?.groupsAllowed?.contentEquals(groupsExpected ?: emptyArray())) == true)
    }

    override fun actionOnSuccess() {
        closePage.postValue(true)
    }

    override fun sendCommand() {
        UpdateUserHelper.sendUpdateUser(builtUser)
    }
}
