/*
 * Drives the screen where a user sets a new password, reached through a deep or dynamic link
 * carrying login, password and code, or from an existing session. processIntent resolves the link,
 * handleDeepLink resets the session to the link's credentials, and loadUserState sets isNewUser
 * and fills currentEmail and currentPassword. On submit, processUpdatePassword validates both
 * entries, fetches the current user, puts the encrypted new password on it and sends it back.
 * processUpdatedUser then stores the login and opens email confirmation or the splash screen.
 * LiveData fields carry error states and the finish signal to the activity.
 */
package org.dorbezo.ismcpro.presentation.user

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.utils.PasswordCrypt
import org.dorbezo.ismcpro.utils.user.isPasswordSecure

class ChangeUserPasswordViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds AuthorizedUser.password or the link's password; processUpdatePassword compares it with
     * the encrypted new entry, so an equal value blocks the change.
     */
    private var currentPassword: String? = null
    var password: String? = null
    var passwordCopy: String? = null
    var confirmationCode: String? = null

    val passwordError = MutableLiveData(false)
    val isNewUser = MutableLiveData(true)
    val passwordErrorValue = MutableLiveData<String>()
    val passwordCopyError = MutableLiveData(false)
    val activityShouldBeFinished = MutableLiveData(false)
    val currentEmail = MutableLiveData("")
    val passwordCopyErrorValue = MutableLiveData<String>()

    /**
     * Only true makes processUpdatedUser store the new password in Preferences; null and false
     * both skip it.
     */
    var isKeepPassword: Boolean? = true

    fun loadUserState() {
        // A confirmation code from a link always marks the user as new. Without one, only a saved
        // profile with an unverified email does, so a missing saved profile counts as not new.
        if (confirmationCode == null) {
            val preferences = Preferences(context)
            val lastSavedUserInfo = preferences.getLastSavedUserInfo()
            if (lastSavedUserInfo != null && lastSavedUserInfo.isVerifiedEmail == false) {
                isNewUser.postValue(true)
            } else {
                isNewUser.postValue(false)
            }
        } else {
            isNewUser.postValue(true)
        }
        // The first callback fills the email and current password from AuthorizedUser; the second
        // drops the session and opens the login screen.
        AuthorizedUser.getToken(
            {
                currentEmail.postValue(AuthorizedUser.email ?: "")
                currentPassword = AuthorizedUser.password ?: ""
            },
            {
                openLoginPage()
            }
        )
    }

    private fun openLoginPage() {
        LoginLogoutManager.logOut(context)
        // postValue is asynchronous, so currentEmail.value may still hold an older value, such as
        // the initial empty string, when it is put in the emailKey extra.
        val i = Intent(context, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(
                "emailKey",
                currentEmail.value
            )
        }
        startActivity(i)
        activityShouldBeFinished.postValue(true)
    }

    fun handleDeepLink(data: Uri) {
        // Repeated login parameters are joined with no separator, so login=a&login=b gives "ab",
        // and no login parameter gives an empty string.
        val email = data.getQueryParameters("login").joinToString("")
        val password = data.getQueryParameter("password")
        val code = data.getQueryParameter("code")
        currentEmail.postValue(email)
        currentPassword = password
        confirmationCode = code
        // The old session is cleared before AuthorizedUser is re-initialised with the link's
        // credentials. loadUserState runs after confirmationCode is set, so a link with a code
        // yields isNewUser true.
        LoginLogoutManager.logOut(context)
        AuthorizedUser.init(email, password ?: "")
        loadUserState()
    }

    private fun processIntentAsDeepLink(intent: Intent?) {
        val data = intent?.data
        if (data != null) {
            handleDeepLink(data)
        } else {
            loadUserState()
        }
    }

    fun processIntent(intent: Intent, activity: Activity) {
        // A resolved dynamic link is handled only when the intent action is ACTION_VIEW; otherwise
        // nothing more runs. Null link data or a failure falls back to the intent's own data. If
        // that is absent too, loadUserState runs on the existing session.
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    pendingDynamicLinkData.link?.takeIf{
                       TextUtils.equals(
                            intent?.action, Intent.ACTION_VIEW
                        )}
                        ?.let { uri ->
                            Log.i("DYNAMIC_LINK_TAG", "Dynamic link processed")
                            handleDeepLink(uri)
                        }
                } else {
                    Log.w(
                        "DYNAMIC_LINK_TAG",
                        "No dynamic link detected, processing as ordinary deep link"
                    )
                    processIntentAsDeepLink(intent)
                }
            }
            .addOnFailureListener(activity) {
                processIntentAsDeepLink(intent)
            }
    }

    companion object {
        /**
         * Joins to "role,email_verified,firmware,password_should_change,id", the field list passed
         * to getCurrentUserInfo.
         */
        val REQUIRED_USER_FIELDS = listOf("role", "email_verified", "firmware", "password_should_change", "id").joinToString(",")
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private fun getUserInfo(token: String) {
        val context = CustomApplication.getContext()
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { api -> api.getCurrentUserInfo(token, REQUIRED_USER_FIELDS) },
            { response ->
                val body = response.body()
                // A null body or an error body both show an error. The server's localized
                // description is used only when both the application context and the body's error
                // are present.
                if (body == null || body.isAnyError()) {
                    showError(context?.let { body?.serverResponseError?.getLocalizedDescription(it) })
                } else {
                    // The profile is saved before the update so that processUpdatedUser later
                    // reads the fresh isVerifiedEmail when it picks the next screen.
                    Preferences(context).setLastSavedUserInfo(body.result)
                    processGetUserInfo(body)
                }
            },
            { showError() }
        )
    }

    fun processGetUserInfo(response: RestResponse<UserWeb>) {
        // Fall back to a placeholder user when the server returns no data
        val user = response.result ?: UserWeb(-1)
        // Uses the password stored by processUpdatePassword; a null value is encrypted as an empty
        // string. A null result becomes UserWeb(-1) carrying only this password.
        user.password = PasswordCrypt.encryptPassword(password ?: "")
        AuthorizedUser.getToken { token ->
            updateUserPassword(token, user)
        }
    }

    fun updateUserPassword(token: String, user: UserWeb) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { api -> api.updateUser(token, user) },
            { response -> processUpdatedUser(response.body()) },
            { showError() }
        )
    }

    fun processUpdatedUser(response: RestResponse<Boolean>?) {
        // Only an explicit true result counts as success; a null response or false shows a generic
        // error.
        if (response?.result == true) {
            stopProgress()
            val preferences = Preferences(context)
            preferences.login = currentEmail.value ?: ""
            if (isKeepPassword == true) {
                preferences.keepPassword = true
                preferences.password = password ?: ""
            }
            val lastSavedUserInfo = Preferences(context).getLastSavedUserInfo()
            // An unverified email leads to confirmation, passing the code, which is null when the
            // screen was not opened from a link. Otherwise the splash screen starts with
            // CLEAR_TASK, which removes the existing back stack.
            if (lastSavedUserInfo != null && lastSavedUserInfo.isVerifiedEmail == false) {
                val intent = Intent(context, EmailConfirmationActivity::class.java)
                intent.putExtra("code", confirmationCode)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                activityShouldBeFinished.postValue(true)
            } else {
                val intent = Intent(context, SplashActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                activityShouldBeFinished.postValue(true)
            }
        } else {
            showError()
        }
    }

    fun processChangePassword(activity: ChangeUserPasswordActivity) {
        // Reads both password fields of the screen, as its click handler did.
        processUpdatePassword(
            activity.binding.edtPassword.text?.toString(),
            activity.binding.edtConfPassword.text?.toString()
        )
    }

    fun processUpdatePassword(password: String?, passwordCopy: String?) {
        this.password = password
        this.passwordCopy = passwordCopy
        // Checks run in order: equal entries, non-empty, different from the current password once
        // encrypted, and secure. Any failure goes to the else branch.
        if (this.password == this.passwordCopy && !this.password.isNullOrEmpty()
            && PasswordCrypt.encryptPassword(this.password ?: "") != this.currentPassword
            && this.password.toString().isPasswordSecure()
        ) {
            this.showProgress()
            AuthorizedUser.getToken {
                getUserInfo(it)
            }
        } else {
            // The message is chosen by the first two checks only. For example, "" gives the empty
            // message and "a1"/"a2" gives the repeat message. Equal entries that fail the security
            // check, or match the current password, both get the security-requirements message.
            val messageId =   if (this.password.isNullOrEmpty())
                R.string.features_error_password_empty
            else if (this.password != this.passwordCopy)
                R.string.features_error_password_repeat_is_not_valid
            else R.string.features_password_does_not_meet_the_updated_security_requirements
            // setValue is used rather than postValue, so this method must be called on the main
            // thread.
            passwordErrorValue.value = getString(messageId)
            passwordError.value = true
        }
    }
}
