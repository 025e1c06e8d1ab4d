/*
 * Loads a device's temperature history for a time range and exposes it to the chart screen as
 * Compose state and LiveData. requestTemperatureChart resets the statistics, fetches a token and
 * then runs a single network call. A failure goes to ChartErrorHandler, and a success goes to
 * ChartDataCallback. processReceivedData turns the responses into sorted, dated points, computes
 * the minimum, average and maximum, and posts a trimmed list.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.app.Application
import android.text.format.DateFormat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.DeviceTemperaturesChartResponse
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.Timeouts

class TemperatureChartViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds at most the current chart request. It is cleared before each new request and disposed
     * when the view model is cleared.
     */
    private val chartRequests = CompositeDisposable()
    var minTemp: MutableState<Int?> = mutableStateOf(null)
    val maxTemp = mutableStateOf<Int?>(null)
    val averageTemp = mutableStateOf<Int?>(null)
    val isProcessing = mutableStateOf(true)
    val errorHappened = mutableStateOf(false)
    val receivedChartData = MutableLiveData<List<ChartDataPoint>>()

    override fun onCleared() {
        chartRequests.dispose()
        super.onCleared()
    }

    fun requestTemperatureChart(timestampFrom: Long, timestampTo: Long, ownerId: Long){
        // These are reset first so the screen shows loading, and no stale statistics, while the
        // token and the response are pending.
        isProcessing.value = true
        minTemp.value = null
        averageTemp.value = null
        maxTemp.value = null
        AuthorizedUser.getToken { accessToken ->
            chartRequests.clear()
            chartRequests.add(
                ApiClients.statisticServerApi.getDeviceTemperaturesCharts(
                    accessToken, ownerId, timestampFrom,
                    timestampTo, responseFields
                )
                    .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = ChartErrorHandler(this),
                        onSuccess = ChartDataCallback(this)
                    )
            )
        }
    }

    // Keeps complete entries sorted by time, updates min/avg/max and publishes the chart points
    fun processReceivedData(data: List<DeviceTemperaturesChartResponse>) {
        val chartData = data
            .filter { it.temperature != null && it.timestamp != null }
            .sortedBy { it.timestamp }
            .map {
                ChartDataPoint(
                    DateFormat.format("dd.MM", Date(it.timestamp!!)).toString(),
                    it.temperature!!
                )
            }
        // With no complete entries the statistics keep their last values, which are null right
        // after a new request.
        if (chartData.isNotEmpty()) {
            minTemp.value = chartData.minOf { it.yValue }
            // Integer division truncates: 20, 21, 22 and 22 sum to 85, and 85 / 4 gives 21.
            averageTemp.value = chartData.sumOf { it.yValue } / chartData.size
            maxTemp.value = chartData.maxOf { it.yValue }
        }
        // postValue hands the trimmed list to the main thread, where LiveData observers receive
        // it.
        receivedChartData.postValue(trimmedDataForChart(chartData))
    }

    companion object{
        val responseFields = setOf("temperature", "deviceSerial", "panelSerial", "timestamp").joinToString(",")
    }
}
