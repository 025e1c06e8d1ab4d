/*
 * Sets the loading flag to true, then asks PanelsRepository for panels. It passes two callbacks
 * that each set the flag back to false, one directly and one through the fragment's runOnUiThread.
 */
package app.groups.callbacks

import android.content.Context
import androidx.compose.runtime.MutableState
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

suspend fun loadPanels(
    context: Context,
    loadingState: MutableState<Boolean>,
    fragment: MultiGroupControlFragment,
) {
    loadingState.value = true
    PanelsRepository.requestPanels(
        context,
        ResetLoadingLambda(loadingState),
        RunOnUiLoadingLambda(fragment, loadingState)
    )
}
