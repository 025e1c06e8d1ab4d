/*
 * Copies the repository's current panel into the view model's panel state and ignores the Boolean
 * it receives.
 */
package automation

import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.presentation.automation.viewmodel.AutomationViewModel

internal class SetPanelFromRepository(
    private val viewModel: AutomationViewModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.panelState.value = PanelSingleRepository.panel
    }
}
