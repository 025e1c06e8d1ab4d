/*
 * Loads battery history for a chart and exposes it as Compose state, along with a loading flag. At
 * creation it sets isLoading and requests a token with a BatteryChartTokenCallback bound to this
 * instance. processReceivedData turns raw responses into sorted, dated chart points. disposables
 * is disposed when the view model is cleared.
 */
package org.dorbezo.ismcpro.viewmodel.sensors

import android.text.format.DateFormat
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chartcallbacks.BatteryChartTokenCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Date
import kotlinx.coroutines.launch
import org.dorbezo.ismcpro.model.DeviceBatteryChartResponse
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.settings.panelsettings.ChartDataPoint
import org.dorbezo.ismcpro.presentation.settings.panelsettings.trimmedDataForChart

class BatteryChartViewModel: ViewModel() {

    internal val disposables = CompositeDisposable()

    /**
     * Backed by Compose state so that composables reading isLoading recompose when it changes.
     */
    private val loadingState = mutableStateOf(false)
    var isLoading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    /**
     * Starts empty, so the chart has no points until processReceivedData assigns a list.
     */
    private val chartDataState = mutableStateOf<List<ChartDataPoint>>(emptyList())
    var processedChartData: List<ChartDataPoint>
        get() = chartDataState.value
        set(value) { chartDataState.value = value }

    init {
        viewModelScope.launch {
            isLoading = true
            AuthorizedUser.getToken(BatteryChartTokenCallback(this@BatteryChartViewModel))
        }
    }

    // Keeps only complete entries, sorted by time, as chart points
    internal fun processReceivedData(data: List<DeviceBatteryChartResponse>) {
        val points = data
            .filter { it.batteryCapacity != null && it.timestamp != null }
            .sortedBy { it.timestamp }
            .map {
                // For example, a timestamp at noon UTC on 5 March 2024 gives the label "05.03.24".
                // The label uses the device time zone, so points from the same day share a label.
                ChartDataPoint(
                    DateFormat.format("dd.MM.yy", Date(it.timestamp!!)).toString(),
                    it.batteryCapacity!!
                )
            }
        processedChartData = trimmedDataForChart(points)
    }

    override fun onCleared() {
        super.onCleared()

        // Cancels any subscriptions added to disposables while the chart was open.
        disposables.dispose()
    }
}
