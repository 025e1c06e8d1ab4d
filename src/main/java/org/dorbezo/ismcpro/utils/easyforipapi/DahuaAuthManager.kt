/*
 * Keeps, in one process-wide object, what calls to the camera cloud need: an app id and secret
 * read from Firebase Remote Config, an admin token obtained through the account server, and a
 * sub-account id and token for the signed-in user. Each getter serves its cached value while it is
 * still valid or non-blank and otherwise starts a chain of callbacks, resolving the keys and the
 * admin token before any sub-account step. Fetched admin tokens are saved to Preferences,
 * initFromCache loads saved values back into memory, and logOut clears both. Results and failures
 * come back only through the consumer and error callbacks passed in.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.dahua.auth.AdminTokenRequester
import app.dahua.auth.RemoteConfigCompleteListener
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.dahua.TokenInfo
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

object DahuaAuthManager{

    private var adminToken: TokenInfo? = null
    internal var subAccountToken: TokenInfo? = null
    internal var subAccountId: String? = null
    internal var appId: String? = null
    internal var appSecret: String? = null

    internal val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }

    /**
     * Passed to each account-server request; logOut clears it, so requests still pending are
     * disposed.
     */
    internal var disposables =  CompositeDisposable()

    /**
     * When this is null a fetched admin token is still handed to the consumer but is not saved to
     * Preferences.
     */
    internal val applicationContext: Context?
        get() = CustomApplication.context

    internal val subAccountEmail: String?
        get() = AuthorizedUser.email

    /**
     * Serves the cached token while isValid holds; otherwise gets the user's cloud token from
     * AuthorizedUser, asks the account server for an admin token with it, then caches and saves
     * the result, with a failure at either step calling actionOnError.
     */
    fun getAdminToken(consumer: (String) -> Unit, actionOnError: () -> Unit) {
        adminToken?.let {
            if (it.isValid) {
                consumer(it.accessToken.toString())
                return
            }
        }

        AuthorizedUser.getToken({ imouCloudToken ->
            RestApiServerConnectivityManager.processAccountServerRequest(disposables, {
                it.getDahuaAdminToken(imouCloudToken)
            }, { response ->
                ((response.body() as RestResponse<*>?)?.result as TokenInfo?)?.copyWithExpirationNanotime().let {
                    if (it != null) {
                        adminToken = it
                        applicationContext?.let { context ->
                        Preferences(context).saveDahuaImouAdminToken(it)
                        }
                        consumer(it.accessToken.toString())
                    } else {
                        actionOnError()
                    }
                }
            }, actionOnError)
        }, actionOnError)
    }

    /**
     * The string "EMPTY" counts the same as null, so appId "abc" with appSecret "EMPTY" gives
     * false and the keys are looked up again.
     */
    internal fun hasCredentials() = appId != "EMPTY" && appId != null && appSecret != "EMPTY" && appSecret != null

    /**
     * When hasCredentials holds, the cached keys go straight to consumer; otherwise each call
     * fetches and activates Remote Config again.
     */
    fun getDahuaApiKeys(consumer: (String, String) -> Unit, actionOnError: () -> Unit) {
        if (hasCredentials()) {
            consumer(appId!!, appSecret!!)
        } else {
            // Keys are read whatever the fetch reports (an already active config reports false);
            // RemoteConfigCompleteListener decides between consumer and actionOnError.
            remoteConfig.fetchAndActivate().addOnCompleteListener(
                RemoteConfigCompleteListener(consumer, actionOnError)
            )
        }
    }

    /**
     * The sub-account is created on the camera cloud (openapi/createSubAccount) for the signed-in
     * user's email, with the admin token.
     */
    internal fun createSubAccount(consumer: (String) -> Unit, onError: () -> Unit) {
        getDahuaApiKeys(AdminTokenRequester(onError, consumer), onError)
    }

    /**
     * Cached ids that are blank are fetched again. Order: API keys, then admin token, then
     * sub-account lookup (openapi/getOpenIdByAccount). An unknown account (SUB1008) falls through
     * to creating the sub-account.
     */
    fun getSubAccountId(consumer: (String) -> Unit, actionOnError: () -> Unit) {
        subAccountId?.let {
            if (it.isNotBlank()) {
                consumer(subAccountId.toString())
                return
            }
        }

        // Slow path: once the keys arrive, SubAccountRegistrationRequest is passed to
        // getAdminToken as its consumer, so it receives the admin token together with both keys
        // and the final callbacks.
        getDahuaApiKeys({ appId, appSecret ->
            getAdminToken(
                SubAccountRegistrationRequest(appId, appSecret, actionOnError, consumer),
                actionOnError
            )
        }, actionOnError)
    }

    /**
     * Serves the cached sub-account token while isValid holds; otherwise the admin token comes
     * first, then the keys, and AppCredentialsHandler gets both along with the final callbacks.
     */
    fun getSubAccountToken(consumer: (String) -> Unit, actionOnError: () -> Unit) {
        subAccountToken?.let {
            if (it.isValid) {
                consumer(it.accessToken.toString())
                return
            }
        }

        getAdminToken({ adminToken ->
            // The sub-account id is resolved first, then its token is asked for
            // (openapi/subAccountToken) with the admin token; TokenResponseHandler keeps it.
            getDahuaApiKeys(
                AppCredentialsHandler(actionOnError, adminToken, consumer),
                actionOnError
            )
        }, actionOnError)
    }

    /**
     * Restores the saved id and tokens, so a value that is still valid spares a network call; the
     * keys are not stored here, so Remote Config is fetched with no-op callbacks to have them
     * ready for later calls.
     */
    fun initFromCache(context: Context) {
        Preferences(context).run {
            subAccountId = getSavedDahuaImouSubaccountId()
            subAccountToken = getSavedDahuaImouSubaccountToken()
            adminToken = getSavedDahuaImouAdminToken()
            getDahuaApiKeys(
                { _, _ -> },
                {}
            )
        }
    }

    /**
     * disposables is cleared before the fields are reset so that requests already in flight are
     * disposed first; the keys are cleared in memory only, since nothing here persists them.
     */
    fun logOut(preferences: Preferences){
        disposables.clear()
        adminToken = null
        subAccountToken = null
        subAccountId = null
        appId = null
        appSecret = null
        preferences.deleteSavedDahuaImouAdminToken()
        preferences.deleteSavedDahuaImouSubaccountToken()
        preferences.deleteSavedDahuaImouSubaccountId()
    }

    /**
     * Chains keys, admin token and sub-account id, then calls onSuccess(appId, appSecret,
     * adminToken, subAccountId); every failure reaches onFail as null, so no message is ever
     * passed on. If getSubAccountId has to fetch, its own admin-token step reuses the token that
     * getAdminToken just cached, as long as it is still valid.
     */
    fun processWithAllDahuaInfo(
        onSuccess: (String, String, String, String) -> Unit,
        onFail: (String?) -> Unit
    ) {
        getDahuaApiKeys({ appId, appSecret ->
            getAdminToken(
                { adminToken ->
                    getSubAccountId({ subAccountId ->
                        onSuccess(appId, appSecret, adminToken, subAccountId)
                    }, { onFail(null) })
                },
                { onFail(null) }
            )
        }, { onFail(null) })
    }
}
