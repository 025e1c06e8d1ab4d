/*
 * A Throwable consumer that leaves the in-progress state and posts a UI reset, plus a failure
 * report with no response, to the UI thread.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.runOnUiThread

class GroupStateFailureConsumer(private val fragment: GroupStateDialogFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // This changes on the calling thread; only the UI work is posted.
        fragment.inProgress = false
        fragment.runOnUiThread(DynamicUiResetAction(fragment))
    }
}
