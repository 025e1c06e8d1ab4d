/*
 * Takes an admin token and sends a Dahua unbind request, signed with the stored app id and secret.
 * The network call runs on the io scheduler, times out after the shared networking timeout and
 * delivers results on the main thread. An error shows the fragment's basic operation error;
 * success runs actionOnComplete.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.UnbindingRequestData
import org.dorbezo.ismcpro.utils.Timeouts
import java.util.concurrent.TimeUnit

class UnbindRequestAction(
    private val fragment: DahuaCameraAddFragment,
    private val appId: String,
    private val appSecret: String,
    private val actionOnComplete: () -> Unit
) : (String) -> Unit {
    override fun invoke(adminToken: String) {
        // The subscription is held in the fragment's composite disposable, so clearing that
        // container drops a result still pending.
        fragment.compositeDisposable.add(
            ApiClients.dahuaServerApi.unbindDevice(
                RestRequestDahua.constructRestRequest(
                    appId = appId,
                    appSecret = appSecret,
                    params = UnbindingRequestData(
                        adminToken,
                        fragment.cameraSerialNumber
                    )
                )
            )
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    UnbindErrorHandler(fragment),
                    UnbindCompleteAction(actionOnComplete)
                )
        )
    }
}
