/*
 * Adds a user by sending an update command for it. Once the panel's user list has exactly one more
 * entry than tempUsers, it posts the user to addedUser; the reply handling, polling and timeouts
 * come from UserUpdateProcess.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse

class UserAddProcess(user: AllowedUser,
                     isError: MutableLiveData<Boolean>,
                     isProgress: MutableLiveData<Boolean>,
                     val tempUsers: List<AllowedUser>,
                     val addedUser: MutableLiveData<AllowedUser>
) : UserUpdateProcess(user, isError, isProgress) {

    override val commandReplySource: Subject<WebSocketResponse> = WebSocketSubscriptions.updateUser

    override fun sendCommand() {
        UpdateUserHelper.sendUpdateUser(user)
    }
    override fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>): Boolean {
        // With 4 users before and 5 received this is true; any other size difference, including 2,
        // counts as not yet changed.
        return (receivedUsers.size - tempUsers.size == 1)
    }

    override fun actionOnSuccess() {
        addedUser.postValue(user)
    }

}
