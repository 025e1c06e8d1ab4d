/*
 * Invoking it reads the invalid-login-or-password string from the user-password view model and
 * hands it to that view model's showError.
 */
package app.velrelin

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordViewModel

class ChangeUserPasswordInvalidLoginMessage(
    private val viewModel: ChangeUserPasswordViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.showError(viewModel.getString(R.string.features_error_invalid_user_login_or_password))
    }
}
