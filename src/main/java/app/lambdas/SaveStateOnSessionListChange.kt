/*
 * Change callback that ignores the new list and saves the current panel state to cache.
 */
package app.lambdas

import org.dorbezo.ismcpro.data.CachedSessionDataManager

object SaveStateOnSessionListChange : Function1<List<*>, Unit> {
    override fun invoke(it: List<*>) = CachedSessionDataManager.saveCurrentPanelStateToCache()
}
