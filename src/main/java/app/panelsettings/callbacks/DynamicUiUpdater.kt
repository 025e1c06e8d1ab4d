/*
 * Rebuilds the fragment's dynamic UI on every pair received, without reading the pair's contents.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesFragment

class DynamicUiUpdater(private val fragment: PanelDevicesFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        fragment.setDynamicUi()
    }
}
