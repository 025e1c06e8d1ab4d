/*
 * Callback that loads the cached panel state for the given Long key.
 */
package app.lambdas

import org.dorbezo.ismcpro.data.CachedSessionDataManager

object LoadPanelStateFromCache : Function1<Long, Unit> {
    override fun invoke(it: Long) = CachedSessionDataManager.loadPanelStateFromCache(it)
}
