/*
 * Calls the fragment's showFailedGroupCommandDialog with a null argument each time it is invoked.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class MultiGroupPanelResetAction(private val fragment: MultiGroupControlFragment) : () -> Unit {
    override fun invoke() {
        fragment.showFailedGroupCommandDialog(null)
    }
}
