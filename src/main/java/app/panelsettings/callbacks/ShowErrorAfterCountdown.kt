/*
 * An error handler that first stops the countdown progress and then shows the general error
 * dialog. It does not inspect the throwable.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment

class ShowErrorAfterCountdown(
    private val fragment: DeviceDetailsDialogFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        fragment.hideProgressAfterCountdown()
        fragment.showGeneralErrorDialog()
    }
}
