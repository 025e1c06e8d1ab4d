/*
 * On each call, refreshes the view model when a group is set, then records the panel's serial, or
 * null without a panel.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class GroupStateSerialUpdater(
    private val viewModel: GroupStateViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (viewModel.group != null) {
            viewModel.notifyUpdate()
        }
        val panelData = viewModel.panel
        viewModel.lastKnownSerial = panelData?.serialNumberLong
    }
}
