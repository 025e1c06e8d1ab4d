/*
 * Ends a group block: it sets the shared balance-timer flag, clears the view model's
 * block-removing flag, and then asks the fragment to rebuild its dynamic UI.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import org.dorbezo.ismcpro.presentation.group.BlockedGroupManager

/** Лямбда: runOnUiThread { timerPassedForBalance = true; setBlockRemoving(false); setDynamicUi() }. */
class UnblockAction(
    private val fragment: MultiGroupControlFragment,
) : () -> Unit {
    override fun invoke() {
        BlockedGroupManager.isTimerPassedForBalance = true
        fragment.viewModel.isBlockRemoving = false
        // Runs after both flags change, so anything it reads from them sees the new values.
        fragment.setDynamicUi()
    }
}
