/*
 * Shows the view model's error for any Throwable, without inspecting or rethrowing it.
 */
package automation

import org.dorbezo.ismcpro.presentation.automation.viewmodel.AutomationViewModel

internal class ShowErrorOnFailure(
    private val viewModel: AutomationViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.showError()
    }
}
