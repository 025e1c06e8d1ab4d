/*
 * Callable that forwards its captured coroutine scope, context, refreshing flag and fragment to
 * the static MultiGroupControlFragment.refresh, so a refresh can fill a no-argument callback slot.
 */
package app.groups.callbacks

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupsRefreshAction(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val isRefreshing: MutableState<Boolean>,
    private val fragment: MultiGroupControlFragment
) : () -> Unit {
    override fun invoke() {
        MultiGroupControlFragment.refresh(
            coroutineScope,
            context,
            isRefreshing,
            fragment
        )
    }
}
