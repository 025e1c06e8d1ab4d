/*
 * On each call, filters the repository's users through the view model, stores the result as
 * allowedUser, then posts the same list to receivedAssignedUsers.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.presentation.UserAccessListViewModel

class UserListLoader(private val model: UserAccessListViewModel) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val allUsers = UserRepository.users
        val filtered = model.filterUsers(allUsers)
        model.allowedUser = filtered
        model.receivedAssignedUsers.postValue(filtered)
    }

}
