/*
 * Error consumer for the group state dialog that clears the in-progress flag and then redraws the
 * dynamic UI on the UI thread, ignoring the throwable.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.runOnUiThread

class GroupStateErrorHandler(
    private val fragment: GroupStateDialogFragment
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        fragment.inProgress = false
        fragment.runOnUiThread { fragment.setDynamicUi() }
    }

}
