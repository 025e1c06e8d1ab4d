package org.dorbezo.ismcpro.presentation.settings.panelsettings

import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class ChartDataCallback(private val viewModel: TemperatureChartViewModel): (Response<*>) -> Unit
{
    override fun invoke(response: Response<*>) {
        viewModel.isProcessing.value = false

        // The cast yields null when the response has no body, and that case is handled below as an
        // error.
        val body = response.body() as RestResponse<*>?

        if (body == null || body.isAnyError() || body.result == null) {
            // A missing body, an error flag or a null result all clear the chart to an empty list.
            viewModel.receivedChartData.postValue(emptyList())
            viewModel.errorHappened.value = true
        } else {
            viewModel.processReceivedData(body.result as List<*>)
            viewModel.errorHappened.value = false
        }
    }
}
