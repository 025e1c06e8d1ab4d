/*
 * Redraws the group state dialog's dynamic UI, then calls showFailure with null;
 * GroupStateFailureHandler runs it on the UI thread.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class GroupStateResetAction(
    private val fragment: GroupStateDialogFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setDynamicUi()
        fragment.showFailure(null)
    }
}
