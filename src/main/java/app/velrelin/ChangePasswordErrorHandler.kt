/*
 * Function object that shows the localized invalid login-or-password message through the
 * change-password view model when invoked.
 */
package app.velrelin

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordViewModel

class ChangePasswordErrorHandler(
    private val viewModel: ChangeCurrentPasswordViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showError(viewModel.getString(R.string.features_error_invalid_user_login_or_password))
    }
}
