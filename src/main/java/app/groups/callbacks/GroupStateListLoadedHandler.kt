/*
 * Success consumer for a group state request that ignores the returned index list, clears the
 * in-progress flag and redraws the dialog's dynamic UI on the UI thread.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.runOnUiThread

class GroupStateListLoadedHandler(
    private val fragment: GroupStateDialogFragment
) : Consumer<List<Int>> {
    override fun accept(it: List<Int>) {
        fragment.inProgress = false
        fragment.runOnUiThread(GroupStateDynamicUiRefresh(fragment))
    }
}
