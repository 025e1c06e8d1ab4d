/*
 * Callback that hands the given Context to CachedSessionDataManager to load the cached panel list.
 */
package app.lambdas

import android.content.Context
import org.dorbezo.ismcpro.data.CachedSessionDataManager

object LoadPanelListFromCache : Function1<Context, Unit> {
    override fun invoke(it: Context) = CachedSessionDataManager.loadPanelListFromCache(it)
}
