/*
 * Asks the Dahua server to unbind the edited camera with an admin token and tracks the call in the
 * fragment's composite disposable. Errors, including timeouts, go to UnbindErrorAction and replies
 * go to UnbindResponseHandler.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.UnbindingRequestData
import org.dorbezo.ismcpro.utils.Timeouts

class UnbindDeviceAction(
    private val fragment: DahuaCameraEditFragment,
    private val appId: String,
    private val appSecret: String,
    private val proceedSuccess: () -> Unit
) : (String) -> Unit {

    override fun invoke(adminToken: String) {
        // Sends an empty serial when the camera has none. The call times out after
        // Timeouts.NETWORKING_TIMEOUT_SEC seconds, runs on the io scheduler and delivers on the
        // main thread, where both handlers change fragment state.
        fragment.compositeDisposable.add(
            ApiClients.dahuaServerApi.unbindDevice(
                RestRequestDahua.constructRestRequest(
                appId,
                appSecret,
                UnbindingRequestData(adminToken, fragment.camera.deviceSerial ?: "")
            ))
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    UnbindErrorAction(fragment),
                    UnbindResponseHandler(fragment, proceedSuccess)
                )
        )
    }
}
