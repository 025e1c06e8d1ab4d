/*
 * RxJava consumer that ignores the emitted pair. It first loads DiscoveryRepository from cache for
 * the activity, then asks the activity to check its session state.
 */
package app.callbacks

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import org.dorbezo.ismcpro.presentation.mainactivity.PanelSessionActivity
import org.dorbezo.ismcpro.presentation.repository.DiscoveryRepository

class InitialCacheConsumer(private val activity: PanelSessionActivity): Consumer<Pair<*, *>> {
    override fun accept(it: Pair<*, *>) {
        DiscoveryRepository.initializeFromCache(activity)
        activity.checkSessionState()
    }
}
