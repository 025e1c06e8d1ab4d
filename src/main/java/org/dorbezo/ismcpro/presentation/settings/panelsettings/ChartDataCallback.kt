/*
 * Turns a chart-data response into view-model state: it clears the processing flag, then either
 * passes the result to processReceivedData and clears the error flag, or posts an empty list and
 * sets the error flag.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import org.dorbezo.ismcpro.model.DeviceTemperaturesChartResponse
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class ChartDataCallback(private val viewModel: TemperatureChartViewModel): (Response<RestResponse<MutableList<DeviceTemperaturesChartResponse>?>>) -> Unit
{
    override fun invoke(response: Response<RestResponse<MutableList<DeviceTemperaturesChartResponse>?>>) {
        viewModel.isProcessing.value = false

        // A response without a body is handled below as an error.
        val body = response.body()
        val result = body?.result

        // A missing body, an error reported by isAnyError, or a null result each take the error
        // path.
        if (body == null || body.isAnyError() || result == null) {
            viewModel.receivedChartData.postValue(emptyList())
            viewModel.errorHappened.value = true
        } else {
            viewModel.processReceivedData(result)
            viewModel.errorHappened.value = false
        }
    }
}
