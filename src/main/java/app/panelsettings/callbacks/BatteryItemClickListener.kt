/*
 * Forwards a click on a battery item view to the adapter's actionOnClick callback with the model
 * bound at construction; the clicked view is ignored.
 */
package app.panelsettings.callbacks

import android.view.View
import org.dorbezo.ismcpro.presentation.settings.panelsettings.BatteryInformationModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesAdapter

class BatteryItemClickListener(
    private val adapter: PanelDevicesAdapter,
    private val model: BatteryInformationModel
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.actionOnClick.invoke(model)
    }
}
