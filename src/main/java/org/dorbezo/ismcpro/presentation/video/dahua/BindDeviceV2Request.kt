/*
 * Given an admin token, sends a bind request for the fragment's camera to the Dahua server. The
 * request carries the camera password and serial number. Replies go to
 * BindDeviceV2ResponseHandler, and errors go to BindDeviceV2ErrorHandler.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.dahua.BindingRequestData
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.utils.Timeouts

internal class BindDeviceV2Request(
    private val fragment : DahuaCameraAddFragment,
    private val appId: String,
    private val appSecret : String) : (String) -> Unit {
    override fun invoke(adminToken: String) {
        // The subscription is added to the fragment's compositeDisposable, so disposing that
        // container cancels it. The call runs on the io scheduler and results arrive on the main
        // thread. If no reply comes within NETWORKING_TIMEOUT_SEC seconds, the timeout error goes
        // to the error handler.
        fragment.compositeDisposable.add(
            ApiClients.dahuaServerApi.bindDevice(
                RestRequestDahua.constructRestRequest(
                    appId,
                    appSecret,
                    BindingRequestData(
                        fragment.cameraPassword,
                        adminToken,
                        fragment.cameraSerialNumber
                    )
                )
            ).timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                    onError = BindDeviceV2ErrorHandler(fragment),
                    onSuccess = BindDeviceV2ResponseHandler(fragment, appId, appSecret, adminToken)
                )
        )
    }
}
