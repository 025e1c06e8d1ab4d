package app.lambdas

import org.dorbezo.ismcpro.data.CachedSessionDataManager

object SavePanelListToCache : Function1<List<*>, Unit> {
    /**
     * Forwards the list unchanged; the manager decides how it is stored.
     */
    override fun invoke(it: List<*>) = CachedSessionDataManager.savePanelListToCache(it)
}
