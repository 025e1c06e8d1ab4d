/*
 * Removes a user through UserUpdateProcess by sending a remove command built from a new
 * AllowedUser that carries only the user's index. The removal counts as done once the index held
 * by userMutableLiveData is absent from a received user list; the process then ends progress and
 * asks for the page to close.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse

open class UserDeleteProcess(user: AllowedUser,
                        isError: MutableLiveData<Boolean>,
                        isProgress: MutableLiveData<Boolean>,
                        private val userMutableLiveData: MutableLiveData<AllowedUser>,
                        val closePage: MutableLiveData<Boolean>
) : UserUpdateProcess(user, isError, isProgress) {

    override val commandReplySource: Subject<WebSocketResponse> = WebSocketSubscriptions.removeUser

    override fun sendCommand() {
        val data = WebSocketCommandBuilder.buildRemoveUser(AllowedUser(user.index))
        WebSocketManager.sendDataWebSocket(data)
    }

    override fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>): Boolean {
        // The index is read from userMutableLiveData, not from user, so the check follows whatever
        // user that LiveData holds when the list arrives.
        return !(receivedUsers.map { it.index }.contains(userMutableLiveData.value?.index))
    }

    override fun actionOnSuccess() {
        // Progress is stopped here, unlike the add and edit processes, which leave isProgress as
        // it is on success.
        stopProgress()
        closePage.postValue(true)
    }

}
