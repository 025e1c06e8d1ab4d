/*
 * Sends a request signed with the app id and secret that carries the admin token and the stored
 * sub-account email. The reply is routed to SubAccountIdResponseHandler on the main thread.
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
import org.dorbezo.ismcpro.model.dahua.SubAccountRegistrationInfo
import org.dorbezo.ismcpro.utils.Timeouts

class SubAccountRegistrationRequest(
    private val appId: String,
    private val appSecret: String,
    private val onFailure: () -> Unit,
    private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(receivedAdminToken: String) {
        // Clearing disposes every subscription in the shared container, so a pending request from
        // another step is cancelled before this one starts. A fresh container then replaces it.
        DahuaAuthManager.disposables.clear()
        DahuaAuthManager.disposables= CompositeDisposable()
        DahuaAuthManager.disposables += ApiClients.dahuaServerApi.getSubAccountId(
            RestRequestDahua.constructRestRequest(
                appId,
                appSecret,
                SubAccountRegistrationInfo( receivedAdminToken, DahuaAuthManager.subAccountEmail.toString())
            )
        )
            .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                ErrorCallback( onError = onFailure),
                onSuccess = SubAccountIdResponseHandler(
                    onFailure, onSuccess
                )
            )
    }
}
