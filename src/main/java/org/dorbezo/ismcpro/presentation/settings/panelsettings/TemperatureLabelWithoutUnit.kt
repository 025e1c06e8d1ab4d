/*
 * Gives the same text as the full temperature label with every "°C" removed, so the chart's column
 * marks show only the number.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.content.Context
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

class TemperatureLabelWithoutUnit(
    private val context: Context
) : Function1<Int, String> {

    override fun invoke(value: Int): String {
        return DeviceUtility.temperatureText(context, value)
            .replace("°C", "")
    }

}
