/*
 * A callback that asks UpdateUserHelper to request the user list for the held user id.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UpdateUserHelper

class UserListRequestAction(private val userId: Long) : () -> Unit {
    override fun invoke() {
        UpdateUserHelper.requestUserList(userId)
    }
}
