/*
 * When a group state refresh emits, ends the dialog's progress flag and has its dynamic UI redrawn
 * through runOnUiThread.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.runOnUiThread

class GroupStateRefreshConsumer(
    private val fragment: GroupStateDialogFragment,
) : Consumer<List<*>> {
    override fun accept(it: List<*>) {
        // Set before the redraw is posted, so the redraw runs after progress has ended.
        fragment.inProgress = false
        fragment.runOnUiThread(SetDynamicUiLambda(fragment))
    }
}
