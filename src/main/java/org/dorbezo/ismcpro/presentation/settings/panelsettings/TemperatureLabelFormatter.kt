/*
 * Turns an Int temperature into its full display text through DeviceUtility; the chart shows it
 * for a tapped column.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.content.Context
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

class TemperatureLabelFormatter(
    private val context: Context
) : Function1<Int, String> {

    override fun invoke(value: Int): String {
        return DeviceUtility.temperatureText(context, value)
    }

}
