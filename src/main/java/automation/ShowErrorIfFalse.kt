/*
 * Shows the view model's error only when called with false; true does nothing.
 */
package automation

import org.dorbezo.ismcpro.presentation.automation.viewmodel.AutomationViewModel

internal class ShowErrorIfFalse(
    private val viewModel: AutomationViewModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (!it) {
            viewModel.showError()
        }
    }

}
