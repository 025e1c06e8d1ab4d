/*
 * Runs once a Dahua sub-account token has been obtained. It requests that sub-account's devices
 * with a network timeout, runs the call on the IO scheduler and delivers the result on the Android
 * main thread. Errors, including a timeout, go to ArmedPinDeleteAction, which flags
 * DahuaCamerasRepository and calls onError. Results go to ArmedPinEditAction, which stores and
 * saves the cameras and calls onSuccess.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.SubAccountDevicesRequest
import org.dorbezo.ismcpro.utils.Timeouts
import java.util.concurrent.TimeUnit

class SubAccountTokenCallback(
    private val disposables: CompositeDisposable,
    private val system: String,
    private val id: String,
    private val onError: () -> Unit,
    private val onSuccess: () -> Unit,
    private val context: Context?


) :
    Function1<String, Unit> {
    override fun invoke(subToken: String) {
        val request = ApiClients.dahuaServerApi.getSubAccountDevices(
            RestRequestDahua.constructRestRequest(
                system,
                id,
                SubAccountDevicesRequest(subToken)
            )
        )
            .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Adding the subscription to disposables lets its owner cancel the pending request by
        // disposing them.
        disposables.add(
            request.subscribeBy(
                ArmedPinDeleteAction(onError),
                ArmedPinEditAction(context,onSuccess,onError)
            )
        )
    }


}
