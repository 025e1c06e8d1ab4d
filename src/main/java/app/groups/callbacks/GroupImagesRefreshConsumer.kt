package app.groups.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

// Reloads the group images on each emitted pair
class GroupImagesRefreshConsumer(private val fragment: MultiGroupControlFragment) : Consumer<Pair<*, *>> {
    /**
     * The pair's contents have no effect. Every emission reloads the images.
     */
    override fun accept(any: Pair<*, *>) {
        fragment.refreshGroupImages()
    }
}
