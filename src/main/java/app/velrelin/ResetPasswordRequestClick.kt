/*
 * On a request tap it reads the inputs into the activity first, then asks the view model to
 * request a reset.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity

class ResetPasswordRequestClick(private val activity: ResetPasswordActivity) : () -> Unit {
    override fun invoke() {
        activity.readInputs()
        activity.viewModel.processRequestPassword()
    }
}
