/*
 * Saves edits to an existing user by sending builtUser as an update command. The change counts as
 * applied when the received list holds an entry with user's index whose email, name or
 * mobileAppAllowed differs from user; the page is then closed.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse

class UserEditProcess(user: AllowedUser,
                      isError: MutableLiveData<Boolean>,
                      isProgress: MutableLiveData<Boolean>,
                      private val builtUser: AllowedUser,
                      val closePage: MutableLiveData<Boolean>
) : UserUpdateProcess(user, isError, isProgress) {

    override val commandReplySource: Subject<WebSocketResponse> = WebSocketSubscriptions.updateUser

    override fun sendCommand() {
        UpdateUserHelper.sendUpdateUser(builtUser)
    }

    /**
     * Only these three fields are compared, so an update that leaves all three equal to user is
     * never seen as applied and keeps retrying until the time runs out.
     */
    override fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>): Boolean {
        val edited = receivedUsers.find {
            it.index == user.index
        }
        // A missing entry counts as not changed.
        return edited != null && (edited.email != user.email || edited.name != user.name ||
                edited.mobileAppAllowed != user.mobileAppAllowed)
    }

    override fun actionOnSuccess() {
        closePage.postValue(true)
    }

}
