/*
 * Opens the battery's temperature chart through the dialog, then dismisses the dialog even if its
 * state has already been saved.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

class OpenTemperatureChartAction(
    private val dialog: DeviceDetailsDialogFragment,
    private val batteryInformation: BatteryInformationModel
) : ()-> Unit {
    override fun invoke() {
        dialog.openFragment(
            TemperatureChartFragment.newInstance(batteryInformation)
        )
        dialog.dismissAllowingStateLoss()
    }
}
