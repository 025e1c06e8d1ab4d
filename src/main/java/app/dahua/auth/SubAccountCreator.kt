/*
 * Creates a sub-account once an admin token is known. It sends the app credentials, the token and
 * the manager's sub-account email to the sub-account endpoint. Errors and timeouts go to the error
 * action through ErrorCallbackAdapter. A successful response goes to SubAccountIdHandler with the
 * same callbacks. The subscription is kept in the auth manager's shared disposables.
 */
package app.dahua.auth

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.SubAccountRegistrationInfo
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager
import java.util.concurrent.TimeUnit

class SubAccountCreator(
    private val appId: String,
    private val appSecret: String,
    private val actionOnError: () -> Unit,
    private val consumerOnSuccess: (String) -> Unit,
) : (String) -> Unit {

    override fun invoke(receivedAdminToken: String) {
        //create a new SubAccount
        DahuaAuthManager.disposables.clear()
        // The old container is cleared just above, which disposes any earlier request still in
        // flight so its callbacks no longer fire. The fresh container then holds only this
        // request.
        DahuaAuthManager.disposables = CompositeDisposable()
        // The request runs on the io scheduler with a networking timeout. A timeout or any failure
        // ends in onError, and the response is delivered on the main thread.
        DahuaAuthManager.disposables.add(
            ApiClients.dahuaServerApi.createSubAccount(
                RestRequestDahua.constructRestRequest(
                    appId,
                    appSecret,
                    SubAccountRegistrationInfo(
                        receivedAdminToken,
                        DahuaAuthManager.subAccountEmail.toString())
                )
            )
                .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = ErrorCallbackAdapter(actionOnError),
                    onSuccess = SubAccountIdHandler(actionOnError, consumerOnSuccess)
                )
        )
    }
}
