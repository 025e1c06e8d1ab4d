/*
 * Calls the dialog's setDynamicUi when invoked, and GroupStateRefreshConsumer posts it to the UI
 * thread.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class SetDynamicUiLambda(
    private val fragment: GroupStateDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.setDynamicUi()
    }
}
