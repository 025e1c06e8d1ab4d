/*
 * Change callback that ignores the new Boolean and saves the current panel state to cache.
 */
package app.lambdas

import org.dorbezo.ismcpro.data.CachedSessionDataManager

object SaveStateOnBooleanChange : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) = CachedSessionDataManager.saveCurrentPanelStateToCache()
}
