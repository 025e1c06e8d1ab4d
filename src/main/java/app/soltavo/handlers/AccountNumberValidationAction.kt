/*
 * Re-runs the view model's account number check on every text change and arms or disarms the
 * progress button. A valid number gives full opacity and ActionClickListener2(fragment, 0); an
 * invalid one gives half opacity and NoOpClickListener.
 */
package app.soltavo.handlers

import android.text.Editable
import org.dorbezo.ismcpro.databinding.FragmentApplicationCreationBinding
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment

class AccountNumberValidationAction(
    private val fragment: ApplicationCreationFragment,
    private val binding: FragmentApplicationCreationBinding
) : (Editable) -> Unit {

    override fun invoke(editable: Editable) {
        // The text is read through the fragment's own binding. A missing EditText or text is
        // checked as an empty string.
        fragment.viewModel.validateAccountNumber(fragment.binding.tilAccount.editText?.text?.toString() ?: "").let {
            if (!it) {
                binding.btnProgressAction.alpha = 0.5f
                binding.btnProgressAction.setOnClickListener(NoOpClickListener())
            }
            else {
                binding.btnProgressAction.alpha = 1f
                binding.btnProgressAction.setOnClickListener(ActionClickListener2(fragment, 0))
            }
        }
    }
}
