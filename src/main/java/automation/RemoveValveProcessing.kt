/*
 * Maps the given valve indexes to output indexes through the repository, drops those from the view
 * model's processing set, then reloads valves.
 */
package automation

import org.dorbezo.ismcpro.data.ValveRepository
import org.dorbezo.ismcpro.presentation.automation.viewmodel.AutomationViewModel

internal class RemoveValveProcessing(
    private val viewModel: AutomationViewModel
) : (List<Int>) -> Unit {
    override fun invoke(indexList: List<Int>) {
        val outputIndexes =
            ValveRepository.valves.filter { indexList.contains(it.index) }
                .map { it.outputIndex }
        viewModel.processingValvesOutputIndexes.removeAll(outputIndexes.toSet())

        // The reload runs even when nothing was removed, for example for an empty list.
        viewModel.loadValves()
    }
}
