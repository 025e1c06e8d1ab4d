/*
 * Ignores the received list of ids and just asks the view model to refresh.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class GroupListUpdateHandler(
    private val viewModel: GroupStateViewModel,
) : (List<Long>) -> Unit {
    override fun invoke(it: List<Long>) {
        viewModel.notifyUpdate()
    }
}
