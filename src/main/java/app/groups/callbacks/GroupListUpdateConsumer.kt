/*
 * A consumer for list emissions that ends the dialog's in-progress state and schedules a dynamic
 * UI refresh on the UI thread.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.runOnUiThread

class GroupListUpdateConsumer(private val fragment: GroupStateDialogFragment) : Consumer<List<Any?>> {
    override fun accept(any: List<Any?>) {
        // This is set on the calling thread, before the refresh is posted.
        fragment.inProgress = false
        fragment.runOnUiThread(DynamicUiRefreshAction(fragment))
    }
}
