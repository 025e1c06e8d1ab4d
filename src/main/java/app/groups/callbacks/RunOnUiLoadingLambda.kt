/*
 * Posts a ResetLoadingLambda through the fragment's runOnUiThread, so the loading state is cleared
 * by that route and not on the caller's thread.
 */
package app.groups.callbacks

import androidx.compose.runtime.MutableState
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.runOnUiThread

class RunOnUiLoadingLambda(
    private val fragment: MultiGroupControlFragment,
    private val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        fragment.runOnUiThread(ResetLoadingLambda(loadingState))
    }
}
