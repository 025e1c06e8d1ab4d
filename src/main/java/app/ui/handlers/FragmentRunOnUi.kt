/*
 * Passes the fragment and the shared NoOpAction instance to runOnUiThread, and that action does
 * nothing when run.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.runOnUiThread

class FragmentRunOnUi(
    private val fragment: SingleGroupControlFragment
) : () -> Unit {

    override fun invoke() {
        runOnUiThread(fragment, NoOpAction.instance)
    }

}
