/*
 * Stores a loaded user on the fragment, recomputes PIN, key fob and app visibility, and then calls
 * setDynamicUi.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class UserLoadedLambda(private val fragment: UserAccessEditFragment) : Function1<AllowedUser?,Unit>{
    override fun invoke(t: AllowedUser?) {
        // A null user leaves the stored one in place, and the refresh steps below still run.
        if (t != null) fragment.allowedUser = t
        fragment.viewModel.setPinVisibility()
        fragment.viewModel.setKeyFobVisibility()
        fragment.viewModel.setAppVisibility()
        fragment.setDynamicUi()
    }
}
