/*
 * Picks the user whose index matches the view model's current user from a new array, posts that
 * user, and then recomputes PIN, app and key fob visibility.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditViewModel

class SelectCurrentUserLambda(private val viewModel: UserAccessEditViewModel):Function1<Array<AllowedUser>,Unit>{
    override fun invoke(users: Array<AllowedUser>) {
        var curUser: AllowedUser? = null
        for (user in users) {
            if (user.index == viewModel.getUser()?.index) {
                curUser = user
                break;
            }
        }
        // When no user matches, nothing is posted, but the visibility updates below still run.
        if (curUser != null) {
            viewModel.userMutableLiveData.postValue(curUser)
        }
        viewModel.setPinVisibility()
        viewModel.setAppVisibility()
        viewModel.setKeyFobVisibility()
    }
}
