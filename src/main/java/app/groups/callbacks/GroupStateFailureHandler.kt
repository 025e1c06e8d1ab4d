/*
 * Error consumer for the group state dialog that clears the in-progress flag, then runs
 * GroupStateResetAction on the UI thread to redraw and call showFailure with null.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.runOnUiThread

class GroupStateFailureHandler(
    private val fragment: GroupStateDialogFragment
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        fragment.inProgress = false
        fragment.runOnUiThread(GroupStateResetAction(fragment))
    }

}
