/*
 * Ignores the received list and reruns the dialog's dynamic UI setup on the UI thread, whichever
 * thread delivers it.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class GroupStatesUpdateHandler(private val fragment: GroupStateDialogFragment) : (List<Any>) -> Unit {
    override fun invoke(it: List<Any>) {
        fragment.runOnUiThread { fragment.setDynamicUi() }
    }
}
