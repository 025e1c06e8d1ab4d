/*
 * Turns a single-string callback into updateUserPassword, pairing each received text with the user
 * fixed at construction.
 */
package app.velrelin

import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordViewModel

class UserPasswordUpdater(
    private val viewModel: ChangeUserPasswordViewModel,
    private val user: UserWeb
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.updateUserPassword(text, user)
    }
}
