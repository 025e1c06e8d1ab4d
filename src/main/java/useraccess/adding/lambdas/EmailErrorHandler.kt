/*
 * Shows or hides the email field's error from a Boolean flag; the message is read from the view
 * model only when showing, and false just disables the error.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class EmailErrorHandler(
    private val fragment: UserAccessAddFragment
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val binding = fragment.binding
        if (value) {
            binding.tilEmail.error = fragment.viewModel.emailError.value
        }
        binding.tilEmail.isErrorEnabled = value
    }
}
