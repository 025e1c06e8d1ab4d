package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

// Failure callback - refreshes the UI and reports the failure without a response
class DynamicUiResetAction(private val fragment: GroupStateDialogFragment) : () -> Unit {
    /**
     * The UI is refreshed first. The failure is then reported with a null response.
     */
    override fun invoke() {
        fragment.setDynamicUi()
        fragment.showFailure(null)
    }
}
