package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class DeviceUpdateHandler(private val fragment: DeviceDetailsDialogFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        // Redraws only when the device check or the group check accepts the pair.
        if (fragment.isDeviceUpdated(pair) || fragment.isGroupUpdated(pair)) {
            fragment.updateInfo()
        }
    }
}
