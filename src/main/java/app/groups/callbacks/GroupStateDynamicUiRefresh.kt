/*
 * Callable that rebuilds the group state dialog's dynamic UI; GroupStateListLoadedHandler hands it
 * to runOnUiThread.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class GroupStateDynamicUiRefresh(
    private val fragment: GroupStateDialogFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setDynamicUi()
    }
}
