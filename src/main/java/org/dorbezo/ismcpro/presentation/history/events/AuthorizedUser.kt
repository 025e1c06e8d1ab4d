/*
 * Holds the signed-in user's credentials and access token as a process-wide singleton and hands a
 * valid token to callers through a callback. getToken tries the in-memory token first, then the
 * JSON copy saved in Preferences, and only then logs in through RestApiServerConnectivityManager.
 * A successful login stores the token both in memory and in Preferences, then fetches panel
 * preferences before passing the token on. Every request shares one CompositeDisposable, so a new
 * login or clear() cancels work still in flight.
 */
package org.dorbezo.ismcpro.presentation.history.events

import android.util.Log
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.data.ArmedGroupsEditAction
import org.dorbezo.ismcpro.data.DismissCallback
import org.dorbezo.ismcpro.data.PanelPreferencesRequest
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.Role
import org.dorbezo.ismcpro.model.UserLogin
import org.dorbezo.ismcpro.model.UserTokenInfo
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.JsonUtil

object AuthorizedUser {
    @Volatile
    var email: String? = null
        private set
    @Volatile
    var password: String? = null
        private set
    val shouldLogin = MutableLiveData<Boolean>()
    /**
     * Set only by processUserInfoResult, through value, so that call must run on the main thread.
     */
    val shouldChangePassword = MutableLiveData<Boolean>()
    val shouldConfirm = MutableLiveData<Boolean>()
    /**
     * Replaced by requestToken after each clear, so later requests go into a fresh container.
     */
    private var disposables = CompositeDisposable()
    private var offlineMode = false

    @Volatile
    private var cachedAccessToken: String? = null

    @Volatile
    private var tokenExpiry: Long = 0L // Access token expiry

    /**
     * Logs the user out locally: drops the saved token, credentials and cached token, and cancels
     * pending requests. tokenExpiry is left as it is, but the null token alone makes the cached
     * check in getToken fail.
     */
    fun clear() {
        Log.i("LifecycleTest", "Authorized user clear")
        // Remove the access token from preferences
        CustomApplication.getContext()
            ?.let { Preferences(it).saveTokenInfo("") } // To Pref

        email = null
        password = null
        cachedAccessToken = null

        // Dispose of disposables
        disposables.clear()
    }

    /**
     * Delivers a token from the cheapest source that is still valid: memory, then Preferences,
     * then a fresh login with the current email and password. actionOnError runs only on the
     * network path, when the login fails.
     */
    fun getToken(consumer: (String) -> Unit, actionOnError: () -> Unit = {}) {
        Log.i("LifecycleTest", "email = $email")
        // Check if a valid token exists
        if (tokenExpiry > System.currentTimeMillis() && cachedAccessToken != null) {
            Log.i("LifecycleTest", "Token valid")
            consumer.invoke(cachedAccessToken!!)
            return
        }

        // Retrieve saved token info from preferences
        val savedToken = CustomApplication.getContext()?.let {
            JsonUtil.fromJsonNullable(Preferences(it).getTokenInfo().toString(), UserTokenInfo::class.java)
        } // From Pref
        val userLogin = UserLogin(email, password)

        if (savedToken != null) {
            val savedAccessToken = savedToken.accessToken
            if (savedAccessToken != null) {
                // Turns the saved deadline back into one relative to now and re-adds it. For
                // example, saved 1_000_500 and now 1_000_000 give 500, so tokenExpiry becomes
                // 1_000_500, the same deadline.
                val savedExpiry = savedToken.timeTokenIsValid!! - System.currentTimeMillis()
                // The saved token is adopted only while credentials are known, so a token left
                // from a logged-out session is not reused.
                if (!userLogin.login.isNullOrBlank() && !userLogin.password.isNullOrBlank()) {
                    cachedAccessToken = savedAccessToken
                    email = userLogin.login.toString()
                    password = userLogin.password.toString()
                    tokenExpiry = System.currentTimeMillis() + savedExpiry

                }
            }

            // Rechecked because the saved token may be adopted yet already expired, in which case
            // a new login follows.
            if (tokenExpiry > System.currentTimeMillis() && cachedAccessToken != null) {
                Log.i("LifecycleTest", "Using saved token")
                consumer.invoke(cachedAccessToken!!)
                return
            }

        }

        // Request a new token
        requestToken(
            userLogin,
            consumer,
            actionOnError
        )
    }

    private fun requestToken(
        userLogin: UserLogin,
        consumer: (String) -> Unit,
        actionOnError: () -> Unit,
    ) {
        // Clearing disposes any login or panel-preferences request still running before the new
        // login starts.
        disposables.clear() // Clear previous disposables
        disposables = CompositeDisposable()

        Log.i("LifecycleTest", "Token requested with user email = " + userLogin.login)
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { api -> api.login(userLogin) },
            { response ->
                if (response.body()?.serverResponseError != null || response.body()?.result == null) {
                    Log.i("LifecycleTest", "Token not received ${response.body()?.serverResponseError?.message}")
                    Log.i("LifecycleTest", "Token not received email = $email")
                    Log.e("AuthorizedUser", "Not logged in")
                    actionOnError()
                } else {
                    Log.i("LifecycleTest", "Token received")
                    Log.i("AuthorizedUser", "Get header after login")
                    processTokenData(
                        response.body()?.result,
                        consumer,
                        userLogin
                    )
                }
            },
            {
                Log.i("LifecycleTest", "Token not received ")
                Log.e("AuthorizedUser", "error when getItemAt token")
                actionOnError()
            },
            Schedulers.computation()
        )
    }


    /**
     * True once init or a successful login has set both credentials.
     */
    fun isInitializedUser() = email != null && password != null

    /**
     * Only stores the credentials; no token is fetched until the next getToken call.
     */
    fun init(email: String, password: String) {
        this.email = email
        this.password = password
    }

    /**
     * Processes the token data from the server response.
     * @param userTokenInfo User token information from the server.
     * @param consumer Callback to handle the retrieved token.
     */
    private fun processTokenData(
        userTokenInfo: UserTokenInfo?,
        consumer: (String) -> Unit,
        userLogin: UserLogin,
    ) {
        val accessToken = userTokenInfo?.accessToken
        Log.i(
            "LifecycleTest",
            "processTokenData"
        )
        if (userTokenInfo != null && accessToken != null) {
            // The server sends a duration, which is stored as an absolute time: with 3_600_000 and
            // now T, Preferences gets T + 3_600_000.
            val timeValid = userTokenInfo.timeTokenIsValid ?: 0L
            val saveTokenInfo = UserTokenInfo(
                accessToken = userTokenInfo.accessToken,
                permissions = userTokenInfo.permissions,
                timeTokenIsValid = System.currentTimeMillis() + timeValid
            )

            val saveTokenInfoJson = JsonUtil.toJson(saveTokenInfo)
            CustomApplication.getContext()
                ?.let { Preferences(it).saveTokenInfo(saveTokenInfoJson) } // To Pref

            // Store token info
            val timeTokenIsValid = userTokenInfo.timeTokenIsValid!!
            val email = userLogin.login!!
            val password = userLogin.password!!

            this.cachedAccessToken = accessToken
            this.email = email
            this.password = password
            // Same absolute deadline as the saved copy, so both caches expire together.
            this.tokenExpiry = System.currentTimeMillis() + timeTokenIsValid

            // One closure serves success, failure and dismissal, so the consumer gets the token
            // once whichever of them fires.
            val tryAccess = { consumer(accessToken) }
            // Fetch panel preferences 
            // Shares the same container, so the next requestToken or clear() cancels it. The
            // consumer receives the token through tryAccess, whether the preferences came or not.
            RestApiServerConnectivityManager.processAccountServerRequest(
                disposables,
                PanelPreferencesRequest(accessToken),
                ArmedGroupsEditAction(CustomPreferencesTypes.values().toList(), tryAccess, tryAccess),
                DismissCallback(tryAccess)
            )
        }
    }

    // Flags a required password change or e-mail confirmation, otherwise continues
    internal fun processUserInfoResult(userWeb: UserWeb?, onContinue: () -> Unit) {
        // The password-change check comes before the role check, so it wins even for an unverified
        // user. Only Role.User needs a verified e-mail. When a flag is set, onContinue is not
        // called.
        if (userWeb == null) {
            onContinue()
        } else if (userWeb.isShouldChangePassword == true) {
            shouldChangePassword.value = true
        } else if (userWeb.role == Role.User) {
            if (userWeb.isVerifiedEmail != true) {
                shouldConfirm.value = true
            } else {
                onContinue()
            }
        } else {
            onContinue()
        }
    }

    /**
     * Finds the current user by case-insensitive e-mail match; null when there is no match or no
     * e-mail is set.
     */
    val currentUserInfo: AllowedUser?
        get() = UserRepository.users.firstOrNull {
            it.email?.equals(AuthorizedUser.email, ignoreCase = true) == true
        }

    fun isPanelOwner(): Boolean {
        val selectedPanel = PanelsRepository.selectedPanel
        return (selectedPanel?.ownerEmail.equals(email, ignoreCase = true))
    }

    fun isInOfflineMode() = offlineMode

    /**
     * A plain field, not volatile like the token fields.
     */
    fun setOfflineMode(value: Boolean) {
        offlineMode = value
    }

    // Resets the cached token
    fun resetToken() {
        cachedAccessToken = null
        // Reset also in preferences
        CustomApplication.getContext()?.let {
            Preferences(it).saveTokenInfo("") // To Pref
        }
    }

    /**
     * Public method to initiate the token request process.
     * @param consumer Callback to handle the retrieved token.
     */
    fun getToken(consumer: (String) -> Unit) {
        getToken(consumer, {})
    }

}
