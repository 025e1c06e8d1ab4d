/*
 * Callback that passes a list of account panel data to CachedSessionDataManager to save as the
 * cached panel list.
 */
package app.lambdas

import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.model.AccountPanelData

object SavePanelListToCache : Function1<List<AccountPanelData>, Unit> {
    override fun invoke(it: List<AccountPanelData>) = CachedSessionDataManager.savePanelListToCache(it)
}
