/*
 * Validates a password change for the signed-in user and, if it passes, runs it as two chained
 * server calls: first fetch the current user record, then send that record back with the new
 * hashed password. The fragment writes password, passwordCopy and passwordOld directly. It reads
 * results through LiveData flags paired with ErrorValue strings, and each string is set before its
 * flag. Progress starts only once the local checks pass, and all requests share the disposables
 * container.
 */
package org.dorbezo.ismcpro.presentation.user

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.PasswordCrypt
import org.dorbezo.ismcpro.utils.user.isPasswordSecure

class ChangeCurrentPasswordViewModel(application: Application) : BaseViewModel(application) {

    companion object

    /**
     * The error flags start false so observers first see a clean form; isSucceeded has no initial
     * value, so its observer is not called until a result is set.
     */
    val passwordError = MutableLiveData(false)
    val passwordCopyError = MutableLiveData(false)
    val passwordOldError = MutableLiveData(false)
    val isSucceeded = MutableLiveData<Boolean>()
    var passwordErrorValue: String? = null
    var passwordCopyErrorValue: String? = null
    var passwordOldErrorValue: String? = null
    /**
     * Raw form text, null until the user types in that field.
     */
    var password: String? = null
    var passwordCopy: String? = null
    var passwordOld: String? = null

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }


    fun processUpdatePassword() {
        // Example: password "abc" and copy "abd" fail the match, so isPasswordSecure is never
        // reached; two null fields match but fail the empty check.
        val passwordsMatch = password == passwordCopy
        val isPasswordValid = passwordsMatch && !password.isNullOrEmpty() && (password ?: "").isPasswordSecure()

        if (isPasswordValid) {
            // True when the entered old password is the one the signed-in account logs in with
            // (AuthorizedUser holds its MD5 whether or not it was saved). No server call is made
            // on a mismatch.
            val hasPasswordChanged = AuthorizedUser.password == PasswordCrypt.encryptPassword(passwordOld ?: "")

            if (hasPasswordChanged) {
                showProgress()
                // Progress is shown before the token is fetched, so the button stays busy through
                // both server calls.
                AuthorizedUser.getToken { token ->
                    getUserInfo(token)
                }
            } else {
                passwordOldErrorValue = getString(R.string.features_error_wrong_password)
                passwordOldError.value = true
            }
        } else {
            // The checks run in order, so an empty password reports empty even when the copy
            // differs, and a mismatch is reported before a weak password.
            passwordErrorValue = when {
                password.isNullOrEmpty() -> getString(R.string.features_error_password_empty)
                password != passwordCopy -> getString(R.string.features_error_password_repeat_is_not_valid)
                else -> getString(R.string.features_password_does_not_meet_the_updated_security_requirements)
            }
            passwordError.value = true
        }
    }

    /**
     * First call: an empty or error body shows the server's localized message when there is one,
     * and a request failure shows the default error.
     */
    private fun getUserInfo(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { it.getCurrentUserInfo(token, ChangeUserPasswordViewModel.REQUIRED_USER_FIELDS) },
            { response ->
                val body = response.body()
                if (body == null || body.isAnyError()) {
                    showError(body?.serverResponseError?.getLocalizedDescription(context))
                } else {
                    processGetUserInfo(body)
                }
            },
            { showError() }
        )
    }

    fun processGetUserInfo(response: RestResponse<UserWeb>) {
        // Falls back to an empty user when the server returns no data
        val user = response.result ?: UserWeb(-1)
        // Only the password of the fetched record is replaced, so the update sends back every
        // other field the server returned.
        user.password = PasswordCrypt.encryptPassword(password ?: "")
        // A fresh token is requested for the second call instead of reusing the first one.
        AuthorizedUser.getToken { token ->
            updateUserPassword(token, user)
        }
    }

    fun updateUserPassword(token: String, user: UserWeb) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { it.updateUser(token, user) },
            { processUpdatedUser(it.body()) },
            { showError() }
        )
    }

    fun processUpdatedUser(response: RestResponse<Boolean>?) {
        // A null body and a false result both count as failure.
        if (response?.result == true) {
            stopProgress()
            val preferences = Preferences(context)
            if (preferences.keepPassword) {
                // Updates the saved password only when keepPassword is set, keeping the saved
                // sign-in in step with the server.
                preferences.password = password ?: ""
            }
            // Later sign-ins of this session use the new password.
            AuthorizedUser.email?.let { AuthorizedUser.init(it, PasswordCrypt.encryptPassword(password ?: "")) }
            // Set last, after the saved password and AuthorizedUser are updated, because the
            // fragment leaves the screen on this value.
            isSucceeded.value = true
        } else {
            showError()
        }
    }


}
