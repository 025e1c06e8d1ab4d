/*
 * Holds the reset inputs and runs the two server calls: requesting a reset email and setting a new
 * password with the link's code. The activity writes email, password and confirmationCode directly
 * before each call. Results flow back through isProgress, isResetSucceeded and the base class's
 * error output, which the activity observes.
 */
package org.dorbezo.ismcpro.presentation.user

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.velrelin.ResetPasswordSuccessHandler
import app.velrelin.SetNewPasswordRequest
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.utils.user.isPasswordSecure
import retrofit2.Response

class ResetPasswordViewModel(application: Application) : BaseViewModel(application) {
    var confirmationCode: String? = null
    var password: String? = null
    var email: String? = null
    /**
     * Only ever set to true here, when the server confirms that a reset email was requested.
     */
    val isResetSucceeded = MutableLiveData<Boolean>()

    override fun onCleared() {
        // Disposes any requests still running so their callbacks cannot reach a cleared view
        // model.
        disposables.dispose()
        super.onCleared()
    }

    fun processRequestPassword() {
        // An empty or null email sends nothing and shows no error.
        if ((email ?: "").isNotEmpty()) {
            showProgress()
            RestApiServerConnectivityManager.processAccountServerRequest(
                disposables,
                { it.resetPassword(emailData) },
                { processRequestResetPasswordResponse(it) },
                { showError() }
            )
        }
    }

    fun processSetNewPassword() {
        // The new password is sent only when the password and the code are both non-empty and the
        // password passes isPasswordSecure.
        if ((password ?: "").isNotEmpty() && (confirmationCode ?: "").isNotEmpty() && password.orEmpty().isPasswordSecure()) {
            showProgress()
            RestApiServerConnectivityManager.processAccountServerRequest(
                disposables,
                SetNewPasswordRequest(this),
                ResetPasswordSuccessHandler(this),
                { showError() }
            )
        } else {
            // Messages are checked in order: a blank password ("" or "   ") gives the
            // empty-password error, an insecure one gives the security message, and a valid
            // password with a missing code gives the generic empty-field error.
            showError(getString(if ((password ?: "").isBlank()) R.string.features_error_password_empty else if (!password.orEmpty().isPasswordSecure()) R.string.features_password_does_not_meet_the_updated_security_requirements else R.string.features_field_cannot_be_empty))
        }
    }

    fun processRequestResetPasswordResponse(response: Response<RestResponse<Boolean>>) {
        // Progress is switched off before the body is checked, so it ends on every outcome.
        isProgress.value = false
        val body = response.body()
        // A missing body or a flagged error shows the server's own localized description, which
        // may be null.
        if (body == null || body.isAnyError()) {
            showError(body?.serverResponseError?.getLocalizedDescription(context))
        } else if (body.result == true) {
            isResetSucceeded.value = true
        } else {
            showError()
        }
    }

    fun openSuccessPage() {
        val intent = Intent(context, ChangePasswordSuccessActivity::class.java)
        // Start the success screen as the only activity of a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * These getters give request builders non-null values, with "" standing for an unset field.
     */
    val codeData: String get() = confirmationCode ?: ""

    val emailData: String get() = email ?: ""

    val passwordData: String get() = password ?: ""
}
