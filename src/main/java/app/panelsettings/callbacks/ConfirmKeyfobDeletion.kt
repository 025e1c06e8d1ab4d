/*
 * Holds a battery model and, when called, asks the device details fragment to open the keyfob
 * deletion dialog for that model's index.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.BatteryInformationModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class ConfirmKeyfobDeletion(
    private val fragment: DeviceDetailsDialogFragment,
    private val model: BatteryInformationModel
) : () -> Unit {
    override fun invoke() {
        fragment.openKeyfobDeletionDialog(model.index)
    }
}
