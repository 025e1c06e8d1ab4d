/*
 * Passes a StopRefreshAction for the same fragment to the fragment's runOnUiThread helper.
 */
package app.history.callbacks

import org.dorbezo.ismcpro.presentation.history.HistoryFragment
import org.dorbezo.ismcpro.runOnUiThread

internal class StopRefreshDispatcher(
    private val fragment: HistoryFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.runOnUiThread(StopRefreshAction(fragment))
    }
}
