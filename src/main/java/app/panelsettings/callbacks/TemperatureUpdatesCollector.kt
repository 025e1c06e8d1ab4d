/*
 * Takes a new list of chart points and replaces the contents of the fragment's chartData with it.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.ChartDataPoint
import org.dorbezo.ismcpro.presentation.settings.panelsettings.TemperatureChartFragment

class TemperatureUpdatesCollector(
    private val fragment: TemperatureChartFragment
) : (List<ChartDataPoint>) -> Unit {
    override fun invoke(updates: List<ChartDataPoint>) {
        val chartData = fragment.chartData
        // Clearing and then calling addAll replaces the data instead of appending to it. An empty
        // update leaves the chart empty.
        chartData.clear()
        chartData.addAll(updates)
    }
}
