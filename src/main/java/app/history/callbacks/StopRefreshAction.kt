/*
 * Turns off the history swipe-refresh indicator, doing nothing if the fragment's binding is null.
 */
package app.history.callbacks

import org.dorbezo.ismcpro.presentation.history.HistoryFragment

internal class StopRefreshAction(
    private val fragment: HistoryFragment,
) : () -> Unit {
    override fun invoke() {
        if (fragment.binding != null) {
            fragment.binding!!.srlHistory.isRefreshing = false
        }
    }
}
