/*
 * Given a sub-account id, requests that sub-account's token using the app credentials and account
 * name. TokenResponseHandler then caches the token and passes its text to onSuccess.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.SubAccountTokenRequest
import org.dorbezo.ismcpro.utils.Timeouts

class SubAccountTokenRequest2(
    private val appId: String,
    private val appSecret: String,
    private val accountName: String,
    private val onFailure: () -> Unit,
    private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(subId: String) {
        // Same reset as the registration step: pending subscriptions in the shared container are
        // disposed, so only this token request remains live.
        DahuaAuthManager.disposables.clear()
        DahuaAuthManager.disposables= CompositeDisposable()
        DahuaAuthManager.disposables +=
            (ApiClients.dahuaServerApi.getSubAccountToken(
                RestRequestDahua.constructRestRequest(
                    appId, appSecret, SubAccountTokenRequest( accountName, subId)
                )
            )
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = ErrorCallback(onError =  onFailure),
                    onSuccess = TokenResponseHandler(
                        onFailure, onSuccess
                    )
                ))
    }
}
