/*
 * A Unit callback handed to runOnUiThread, so the dialog's dynamic UI is rebuilt on that thread
 * rather than the caller's.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

// Refreshes the dialog UI
class DynamicUiRefreshAction(private val fragment: GroupStateDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.setDynamicUi()
    }
}
