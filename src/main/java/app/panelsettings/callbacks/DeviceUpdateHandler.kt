/*
 * Refreshes the device details dialog when a change notification (a list of ints paired with a
 * repository type) concerns its device or its group; other notifications are ignored.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment
import org.dorbezo.ismcpro.presentation.settings.panelsettings.RepositoryType

class DeviceUpdateHandler(private val fragment: DeviceDetailsDialogFragment) : (Pair<List<Int>, RepositoryType>) -> Unit {
    override fun invoke(pair: Pair<List<Int>, RepositoryType>) {
        if (fragment.isDeviceUpdated(pair) || fragment.isGroupUpdated(pair)) {
            fragment.updateInfo()
        }
    }
}
