/*
 * Manages a panel's push notification settings: it reads and writes the vibration preference,
 * sends single-flag alarm or arm/disarm subscription changes, and fetches the current subscription
 * settings. Each server call first obtains a token through AuthorizedUser. Results always reach
 * the caller through a consumer callback, where null covers every failure. Fetches are tracked in
 * requestDisposables, which is disposed when the view model is cleared.
 */
package org.dorbezo.ismcpro.viewmodel.push

import android.app.Application
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.push.SubscriptionSettings
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.Timeouts
import pushcallbacks.ArmedPinDeleteAction
import pushcallbacks.DismissCallback
import app.lambdas.PathAndDeviceUtils

class PushSettingsViewModel(application: Application) : BaseViewModel(application) {

    val requestDisposables = PathAndDeviceUtils.cancelAndRenew(CompositeDisposable())

    /**
     * Disposing before super cancels any settings fetch still running, so its consumer does not
     * fire after the view model is gone.
     */
    override fun onCleared() {
        requestDisposables.dispose()
        super.onCleared()
    }

    /**
     * Builds a fresh Preferences on every read, so it always returns the currently stored value.
     */
    val vibrationValue: Boolean
        get() = Preferences(context).isNotificationVibrate

    fun setVibrationSetting(value: Boolean) {
        Preferences(context).isNotificationVibrate = value
    }

    fun requestPushSettingAlarmChange(newValue: Boolean, consumer: (Boolean?) -> Unit) {
        // Only the alarm flag and the serial are given. Other fields keep their constructor
        // defaults, so this request changes just one setting.
        val sub = SubscriptionSettings(
            alarmPushesEnabled = newValue,
            panelSerial = currentSerialNumber
        )
        AuthorizedUser.getToken(ArmedPinDeleteAction(sub, this, consumer), DismissCallback(consumer))
    }

    fun requestPushSettingArmDisarmChange(newValue: Boolean, consumer: (Boolean?) -> Unit) {
        val sub = SubscriptionSettings(
            armDisarmPushesEnabled = newValue,
            panelSerial = currentSerialNumber
        )
        AuthorizedUser.getToken(ArmedPinDeleteAction(sub, this, consumer), DismissCallback(consumer))
    }

    fun requestPushSettingsInfo(consumer: (SubscriptionSettings?) -> Unit) {
        // The first lambda gets the token as `it`. The second runs when no token can be obtained
        // and reports null.
        AuthorizedUser.getToken({
            val disposable = ApiClients.notyServerApi.getPushSubscriptionSettings(it, currentSerialNumber)
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { response ->
                        consumer.invoke(
                            if (response.isSuccessful) {
                                // A successful response with an empty body also yields null, so
                                // callers cannot tell it apart from a network error or a timeout.
                                response.body()?.result
                            } else
                                null
                        )
                    },
                    onError = { consumer.invoke(null) }
                )
            // Registered so that onCleared can cancel the request.
            requestDisposables.add(disposable)
        }, {
            consumer.invoke(null)
        })
    }

    /**
     * Returns an empty string rather than null when no token is stored.
     */
    val phoneToken: String
        get() = Preferences(context).phoneToken ?: ""

    // Serial of the selected panel, or -1 when none is selected
    private val currentSerialNumber: Long
        get() = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
}
