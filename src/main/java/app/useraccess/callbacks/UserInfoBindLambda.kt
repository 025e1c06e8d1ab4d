/*
 * Binds a user's name and email into the fragment's title and email views and takes the email
 * visibility from the view model.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class UserInfoBindLambda(private val fragment: UserAccessEditFragment): Function1<AllowedUser?,Unit> {
    override fun invoke(user: AllowedUser?) {
        with(fragment.binding) {
            // A null user sets both texts to null.
            tvTitle.text = user?.name
            tvEmail.text = user?.email
            tvEmail.visibility = fragment.viewModel.getEmailVisibility()
        }
    }
}
