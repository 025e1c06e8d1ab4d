package pushcallbacks

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.push.SubscriptionSettings
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.viewmodel.push.PushSettingsViewModel

/**
 * Token consumer that sends a push-subscription change. The consumer gets the server's answer
 * (true when stored), or null for a non-success response, an error or no reply within 20 s.
 */
class ArmedPinDeleteAction(
    private val settings: SubscriptionSettings,
    private val viewModel: PushSettingsViewModel,
    private val consumer: (Boolean?) -> Unit
) : (String) -> Unit {
    override fun invoke(token: String) {
        val disposable = ApiClients.notyServerApi.updatePushSubscriptionSettings(token, settings)
            .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { response ->
                    consumer(if (response.isSuccessful) response.body()?.result else null)
                },
                onError = { consumer(null) }
            )
        // Tracked so onCleared cancels a request still in flight.
        viewModel.requestDisposables.add(disposable)
    }
}
