package org.dorbezo.ismcpro.utils.easyforipapi

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.dahua.TokenInfo
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

/**
 * Keeps credentials, tokens and the sub-account id in memory. Each getter reports the cached value
 * while it is usable and fetches it otherwise. Results and failures always come back through
 * callbacks, never as return values.
 */
object DahuaAuthManager{

    private var adminToken: TokenInfo? = null
    private var subAccountToken: TokenInfo? = null
    private var subAccountId: String? = null
    private var appId: String? = null
    private var appSecret: String? = null

    private val remoteConfigLazy: Lazy<FirebaseRemoteConfig> = lazy { Firebase.remoteConfig }

    private var disposables =  CompositeDisposable()

    private fun getApplicationContext(): Context? = CustomApplication.context

    private fun getSubAccountEmail(): String? = AuthorizedUser.email

    /**
     * Uses the cached admin token while isValid() holds. Otherwise it gets the user's token,
     * requests a new admin token and keeps it in memory and in Preferences.
     */
    fun getAdminToken(consumer: (String) -> Unit, actionOnError: () -> Unit) {
        adminToken?.let {
            if (it.isValid()) {
                consumer(it.accessToken.toString())
                return
            }
        }

        AuthorizedUser.getToken({ imouCloudToken ->
            RestApiServerConnectivityManager.processAccountServerRequest(disposables, {
                it.getDahuaAdminToken(imouCloudToken)
            }, { response ->
                ((response.body() as RestResponse<*>?)?.result as TokenInfo?).let {
                    if (it != null) {
                        adminToken = it
                        // Persisting is skipped when the application context is null, but the
                        // token is still cached in memory and returned.
                        getApplicationContext()?.let { it1 ->
                        Preferences(it1).saveDahuaImouAdminToken(it)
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
     * The string "EMPTY" counts as having no credential, the same as null.
     */
    private fun hasCredentials() = appId != "EMPTY" && appId != null && appSecret != "EMPTY" && appSecret != null

    fun getDahuaApiKeys(consumer: (String, String) -> Unit, actionOnError: () -> Unit) {
        if (hasCredentials()) {
            consumer(appId!!, appSecret!!)
        } else {
            // Keys are read only when the task succeeds and reports true. On any other outcome
            // actionOnError runs and the fields keep their previous values.
            remoteConfigLazy.value.fetchAndActivate().addOnCompleteListener {
                if (it.isSuccessful &&
                    it.result &&
                    it.result.toString() != "EMPTY"
                ) {

                    appId = remoteConfigLazy.value.getString("dahua_app_id")
                    appSecret = remoteConfigLazy.value.getString("dahua_app_secret")

                    appId?.let { appId ->
                        appSecret?.let { appSecret ->
                            consumer(appId, appSecret)
                        }
                    }
                }else{
                    actionOnError()
                }

            }
        }
    }

    private fun createSubAccount(consumer: (String) -> Unit, actionOnError: () -> Unit) {
        getDahuaApiKeys({ appId, appSecret ->
            RestApiServerConnectivityManager.processAccountServerRequest(disposables, {
                // The sub-account is identified by the signed-in user's email.
                it.createSubAccount(appId, appSecret, DahuaAccountModel(getSubAccountEmail()))
            }, { result ->
                (result.body() as RestResponse<*>?)?.result.let {
                    if (it != null) {
                        subAccountId = (it as Map<*,*>)["subAccountId"].toString()
                        consumer(subAccountId.toString())
                    } else {
                        actionOnError()
                    }
                }
            }, actionOnError)
        }, actionOnError)
    }

    /**
     * Cached ids that are blank are fetched again. Order: API keys, then admin token, then
     * sub-account lookup. A null lookup result falls through to creating the sub-account.
     */
    fun getSubAccountId(consumer: (String) -> Unit, actionOnError: () -> Unit) {
        subAccountId?.let {
            if (it.isNotBlank()) {
                consumer(subAccountId.toString())
                return
            }
        }

        getDahuaApiKeys({ appId, appSecret ->
            getAdminToken({
                RestApiServerConnectivityManager.processAccountServerRequest(disposables, {
                    it.getSubAccount(appId, appSecret, DahuaAccountModel(getSubAccountEmail()))
                }, { result ->
                    (result.body() as RestResponse<*>?)?.result.let {
                        if (it != null) {
                            (it as Map<*,*>)["subAccountId"].let {
                                subAccountId = it.toString()
                                consumer(subAccountId.toString())
                            }
                        } else {
                            // no sub-account exists yet for this user
                            createSubAccount(consumer, actionOnError)
                        }
                    }
                }, actionOnError)
            }, actionOnError)

        }, actionOnError)
    }

    fun getSubAccountToken(consumer: (String) -> Unit, actionOnError: () -> Unit) {
        subAccountToken?.let {
            if (it.isValid()) {
                consumer(it.accessToken.toString())
                return
            }
        }

        getAdminToken({ adminToken ->
            getDahuaApiKeys(
                { appId, appSecret ->
                    RestApiServerConnectivityManager.processAccountServerRequest(disposables,
                        {
                            // Asks for a sub-account token with a 24h lifetime. The result is
                            // cached in memory only and is not persisted here.
                            it.getSubAccountToken(
                                appId,
                                appSecret,
                                "24h",
                                DahuaAccountModel(getSubAccountEmail())
                            )
                        }, { result ->
                            ((result.body() as RestResponse<*>?)?.result as TokenInfo?).let {
                                if (it != null) {
                                    subAccountToken = it
                                    consumer(it.accessToken.toString())
                                } else {
                                    actionOnError()
                                }
                            }
                        }, actionOnError)
                },
                actionOnError
            )
        }, actionOnError)
    }

    /**
     * Restores the persisted id and tokens. The empty callbacks only warm remote config, so later
     * calls can use the in-memory appId and appSecret.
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
     * Clears all in-memory state and the three persisted values. appId and appSecret are never
     * persisted, so clearing them in memory is enough.
     */
    fun logOut(preferences: Preferences){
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
     * Resolves the four values in sequence: keys, admin token, then sub-account id. Any failure
     * calls onFail with null.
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
