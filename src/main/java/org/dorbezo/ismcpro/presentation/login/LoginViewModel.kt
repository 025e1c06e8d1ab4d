/*
 * Holds the sign-in form state, sends the login request and, after a token arrives, chooses the
 * next screen. login validates the fields and starts loginRequest, whose response goes to
 * processAccountLoginResponse through LoginResponseHandler. That method saves the credentials to
 * Preferences and asks AuthorizedUser for a token. processIsConfirmedData turns a UserWeb into a
 * screen: e-mail confirmation, password change or the main activity. processOpenPanelLinkInfo
 * takes the dynamic link path, signing in again with the saved credentials. loginRequests holds
 * the running subscription; it is replaced on each request and disposed in onCleared.
 */
package org.dorbezo.ismcpro.presentation.login

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.api.ServerType
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.Role
import org.dorbezo.ismcpro.model.UserLogin
import org.dorbezo.ismcpro.model.UserTokenInfo
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity
import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity
import org.dorbezo.ismcpro.utils.PasswordCrypt
import app.login.callbacks.BaseErrorAction
import app.login.callbacks.LoginErrorAction
import app.login.callbacks.LoginRequest
import app.login.callbacks.LoginResponseHandler
import app.login.callbacks.TokenReceivedHandler
import retrofit2.Response

class LoginViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Computed once at construction; setVersionValue refreshes it when the screen starts.
     */
    val version= MutableLiveData(buildVersionLabel())

    /**
     * Defaults to true until the activity copies in the checkbox state.
     */
    val keepPassword = MutableLiveData(true)
    val login = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val message = MutableLiveData<String?>(null)
    /**
     * A var because loginRequest swaps in a new container for every request.
     */
    var loginRequests = CompositeDisposable()
    /**
     * A fresh UserLogin is built on each read, with the password encrypted; a null password is
     * encrypted as "".
     */
    val user: UserLogin
        get() = UserLogin(
            login = login.value,
            password = PasswordCrypt.encryptPassword(password.value ?: "")
        )


    /**
     * Extras are added only when present. The serial travels as a decimal string, so 42L becomes
     * "42".
     */
    fun openEmailConfirmation(panelSerial: Long?,confirmationCode:String?) {
        val intent = Intent(this.context, EmailConfirmationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (confirmationCode!=null)
            intent.putExtra("code",confirmationCode)
        panelSerial?.let {
            intent.putExtra("PanelSerial", "$panelSerial")
        }
        startActivity(intent)
    }

    fun buildVersionLabel(): String {

        // Only the DEVELOPER server type gets the longer label.
        val appVersion = if (Preferences(context).serverType == ServerType.DEVELOPER)
            "7940-1258-DEV"
        else "7940"
        val versionLabel =
            context.getString(R.string.features_login_application_version)
        return "$versionLabel $appVersion"
    }

    /**
     * A saved user needs the keep flag plus a non-empty login and password, and
     * processAccountLoginResponse keeps the password only when the flag is set.
     */
    fun isUserSaved(preferences: Preferences) =
        preferences.keepPassword && preferences.login.isNotEmpty() && preferences.password.isNotEmpty()

    override fun onCleared() {
        // Disposing here drops any login subscription still running when the view model goes away.
        loginRequests.dispose()
        super.onCleared()
    }

    fun openResetPage() {
        val intent = Intent(this.context, ResetPasswordActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this.context.startActivity(intent)
    }

    fun processOpenPanelLinkInfo(email: String, serial: Long, confirmationCode: String?) {
        val preferences = Preferences(context)

// Re-authenticate with the saved account when the link is addressed to it
        if (isUserSaved(preferences) && preferences.login == email) {
            // The cached token is reset first, so getToken fetches one for the saved account. The
            // server is switched to the saved type before that request.
            AuthorizedUser.resetToken()
            AuthorizedUser.init(preferences.login, PasswordCrypt.encryptPassword(preferences.password))
            ServerInfo.switchServer(context, preferences.serverType)

            // The link's code and serial go to the token handler; the ordinary sign-in path passes
            // nulls instead.
            AuthorizedUser.getToken(TokenReceivedHandler(this, confirmationCode, serial), LoginErrorAction(this))
        } else {
            // This branch runs when nothing is saved or the link names a different e-mail.
            showError(getString(R.string.features_login_error))
        }
    }

    // Stores the credentials after a successful login and requests the access token
    fun processAccountLoginResponse(response: Response<RestResponse<UserTokenInfo>>?, userLogin: UserLogin) {
        // The check is != true, so a null response or body still enters this branch. tokenInfo is
        // then null and control falls through to showError with a null message.
        if (response?.body()?.isAnyError() != true) {
            val tokenInfo = response?.body()?.result
            if (tokenInfo != null) {
                val preferences = Preferences(context)
                // The stored login comes from the form value, not from userLogin.
                preferences.login = login.value ?: ""
                // The password is saved only when keeping is chosen; otherwise it is blanked, so
                // isUserSaved later returns false.
                if (keepPassword.value == true) {
                    preferences.keepPassword = true
                    preferences.password = password.value ?: ""
                } else {
                    preferences.keepPassword = false
                    preferences.password = ""
                }
                // Without an access token, the method returns after saving preferences and
                // requests no token.
                if (response?.body()?.result?.accessToken != null) {
                    AuthorizedUser.init(userLogin.login!!, userLogin.password!!)
                    AuthorizedUser.getToken(TokenReceivedHandler(this, null, null), LoginErrorAction(this))
                }
                return
            }
        }
        showError(response?.body()?.serverResponseError?.getLocalizedDescription(context))
    }

    // Routes the signed-in user to e-mail confirmation, password change or the main screen
    fun processIsConfirmedData(user: UserWeb?, confirmationCode: String?, panelSerial: Long?) {
        // Readiness is checked before the password-change flag, so an unready account always goes
        // to confirmation first.
        if (!isAccountReady(user)) {
            stopProgress()
            openEmailConfirmation(panelSerial, confirmationCode)
        } else if (user?.isShouldChangePassword == true) {
            stopProgress()
            val intent = Intent(context, ChangeUserPasswordActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else if (isAccountReady(user)) {
            stopProgress()
            val intent = Intent(context, MainActivity::class.java)
            // CLEAR_TASK removes the login screen and anything below it from the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (panelSerial != null)
                intent.putExtra("PanelSerial", panelSerial.toString())
            context.startActivity(intent)
        } else {
            showError(null)
            openEmailConfirmation(panelSerial, confirmationCode)
        }
    }


    fun login() {
        actionWithInternetCheck {
            // An empty login or password shows the invalid-credentials message and no progress is
            // shown.
            if (isValidFields()) {
                showProgress()
                loginRequest()
            } else {
                showError(getString(R.string.features_error_invalid_user_login_or_password))
            }
        }
    }

    private fun isValidFields(): Boolean = !login.value.isNullOrEmpty() && !password.value.isNullOrEmpty()


    private fun loginRequest() {
        // Clearing cancels an earlier request, and resetting the token makes this login fetch a
        // new one.
        loginRequests.clear()

        AuthorizedUser.resetToken()

        loginRequests=CompositeDisposable()
        RestApiServerConnectivityManager.processAccountServerRequest(
            loginRequests,
            LoginRequest(this),
            LoginResponseHandler(this),
            BaseErrorAction(this),
            Schedulers.computation()
        )
    }

    fun setVersionValue() {
        version.value= buildVersionLabel()
    }

    companion object {
        /**
         * Joined into one string:
         * "role,email_verified,firmware,password_should_change,id,email,password".
         */
        val userFieldNames = listOf(
            "role",
            "email_verified",
            "firmware",
            "password_should_change",
            "id",
            "email",
            "password"
        ).joinToString(",")

        /**
         * Any role other than Role.User counts as ready whatever the e-mail state; a Role.User
         * account needs a verified e-mail. A null user gives a null role, which is not Role.User,
         * so the result is true.
         */
        fun isAccountReady(user: UserWeb?): Boolean {
            return (user?.isVerifiedEmail == true) || (user?.role != Role.User)
        }
    }
}
