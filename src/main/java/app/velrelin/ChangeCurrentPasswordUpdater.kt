/*
 * Turns a single-string callback into updateUserPassword, pairing each received text with the user
 * fixed at construction.
 */
package app.velrelin

import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordViewModel

class ChangeCurrentPasswordUpdater(
    private val viewModel: ChangeCurrentPasswordViewModel,
    private val user: UserWeb
) : (String) -> Unit {

    override fun invoke(text: String) {
        viewModel.updateUserPassword(text, user)
    }
}
