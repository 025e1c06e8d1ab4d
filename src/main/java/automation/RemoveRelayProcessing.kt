/*
 * Maps the given relay indexes to their output indexes through the repository, removes those from
 * the view model's processing set, then reloads relays.
 */
package automation

import org.dorbezo.ismcpro.data.RelayRepository
import org.dorbezo.ismcpro.presentation.automation.viewmodel.AutomationViewModel

internal class RemoveRelayProcessing(
    private val viewModel: AutomationViewModel
) : (List<Int>) -> Unit {

    override fun invoke(indexList: List<Int>) {

        // Indexes that match no repository relay add nothing.
        val outputIndexes =
            RelayRepository.relays.filter { indexList.contains(it.index) }
                .map { it.outputIndex }
        viewModel.processingRelaysOutputIndexes.removeAll(outputIndexes.toSet())

        viewModel.loadRelays()
    }

}
