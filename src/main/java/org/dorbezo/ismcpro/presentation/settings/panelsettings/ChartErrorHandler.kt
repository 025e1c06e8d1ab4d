/*
 * Resets the chart screen after a failed chart request: posts an empty point list, ends processing
 * and raises the error flag.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

class ChartErrorHandler(
    private val viewModel: TemperatureChartViewModel
) : (Throwable)-> Unit{
    override fun invoke(throwable: Throwable) {
        viewModel.receivedChartData.postValue(emptyList())
        viewModel.isProcessing.value=false
        viewModel.errorHappened.value=true
    }
}
