package chartcallbacks

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.viewmodel.sensors.BatteryChartViewModel

/**
 * Token consumer for the battery chart: asks the statistic server for the battery history of the
 * device open in the details dialog on the selected panel. Any failure (error reply, no reply in
 * 20 s) ends loading with an empty chart.
 */
class BatteryChartTokenCallback(private val viewModel: BatteryChartViewModel) : (String) -> Unit {
    override fun invoke(token: String) {
        val panelSerial = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
        viewModel.disposables.add(
            ApiClients.statisticServerApi.getDeviceBatteryCharts(
                token,
                DeviceDetailsDialogFragment.CURRENT_DEVICE_SERIAL,
                panelSerial
            )
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        viewModel.processedChartData = emptyList()
                        viewModel.isLoading = false
                    },
                    onSuccess = { response ->
                        val body = response.body()
                        val result = if (body == null || body.isAnyError()) null else body.result
                        viewModel.processReceivedData(result ?: emptyList())
                        viewModel.isLoading = false
                    }
                )
        )
    }
}
