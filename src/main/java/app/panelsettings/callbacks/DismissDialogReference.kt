/*
 * A callback form of dismissAllowingStateLoss, which closes the dialog even after the fragment's
 * state has been saved.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class DismissDialogReference(private val receiver: DeviceDetailsDialogFragment) : () -> Unit {
    override fun invoke() {
        receiver.dismissAllowingStateLoss()
    }
}
