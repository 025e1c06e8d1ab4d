/*
 * Shows or hides the name field's error from a Boolean flag; the message is read from the view
 * model only when showing, and false just disables the error.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class NameErrorHandler (
    private val fragment: UserAccessAddFragment
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val binding = fragment.binding
        if (value) {
            binding.tilName.error = fragment.viewModel.nameError.value
        }
        binding.tilName.isErrorEnabled = value
    }
}
