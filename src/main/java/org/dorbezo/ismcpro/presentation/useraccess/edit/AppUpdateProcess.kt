/*
 * Sends an update that sets one user's mobile-app permission flag, and counts it as confirmed once
 * a received user list holds a user with the same index and the same flag; it fills in the hooks
 * of UserUpdateProcess.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData

import io.reactivex.rxjava3.subjects.Subject

import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse

open class AppUpdateProcess(
    user: AllowedUser,
    isError: MutableLiveData<Boolean>,
    isProgress: MutableLiveData<Boolean>,
    val value: Boolean
) : UserUpdateProcess(user, isError, isProgress) {


    override val commandReplySource: Subject<WebSocketResponse> = WebSocketSubscriptions.updateUser

    override fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>) =
        receivedUsers.any { it.index == buildUser().index && it.mobileAppAllowed == buildUser().mobileAppAllowed }

    /**
     * Carries only the index and the new flag; every other field takes AllowedUser's default.
     */
    fun buildUser() = AllowedUser(
        index = user.index,
        mobileAppAllowed = value
    )

    override fun actionOnSuccess() {
        stopProgress()
    }

    override fun sendCommand() {
        UpdateUserHelper.sendUpdateUser(buildUser())
    }
}
