/*
 * Drives e-mail confirmation: each action first fetches a token through AuthorizedUser, then asks
 * the account server either to send a confirmation code or to check the code the user typed.
 * Server replies go to handler objects built with this view model, and request failures show an
 * error. When verification succeeds, MainActivity starts on a cleared task, carrying the panel
 * serial if one was set. A 20-second cooldown timer pushes the remaining seconds into secondsLeft
 * and toggles canResendEmail, which sendConfirmationCodeAgain checks. onCleared cancels the timer
 * and disposes the shared disposables.
 */
package org.dorbezo.ismcpro.presentation.emailconfirmation

import android.app.Application
import android.content.Intent
import android.os.CountDownTimer
import app.emailconfirm.ResendResponseHandler
import app.emailconfirm.ValidationEmailResponseHandler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.ConfirmationCodeType
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class EmailConfirmationViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Becomes false in startResendCooldown and true again when the timer finishes, on
     * stopResendCooldown or in onCleared.
     */
    var canResendEmail = true
        private set
    private var resendTimer: CountDownTimer? = null

    var code: String? = ""

    var panelSerialToOpen: String? = null
    /**
     * Starts at 0, and a BehaviorSubject replays its latest value to each new subscriber, so a
     * late observer still sees the current countdown.
     */
    val secondsLeft: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    // Counts down the time until another confirmation e-mail may be requested.
    private class ResendCooldownTimer(val model: EmailConfirmationViewModel) : CountDownTimer(20000, 1000) {
        override fun onFinish() {
            model.canResendEmail = true
            model.secondsLeft.onNext(0)
        }

        // Integer division truncates, so 19500 ms left publishes 19.
        override fun onTick(millisUntilFinished: Long) {
            model.secondsLeft.onNext(millisUntilFinished.toInt() / 1000)
        }
    }

    fun askConfirmationCode(token: String, codeType: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { api -> api.askConfirmationCode(token, codeType) },
            ResendResponseHandler(this),
            {
                // A failed resend request lifts the cooldown, so the user can ask again at once.
                stopResendCooldown()
                showError("")
            }
        )
    }

    fun processValidationEmailResponse(response: RestResponse<*>?) {
        if (response?.result == true) {
            stopProgress()
            val intent = Intent(context, MainActivity::class.java)
            // Clearing the task keeps the confirmation screen out of the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            panelSerialToOpen?.let { intent.putExtra("PanelSerial", it) }
            context.startActivity(intent)
        } else {
            showError("")
        }
    }

    /**
     * Sends the stored code, or an empty string if it was set to null.
     */
    fun sendConfirmationCodeCommand(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            { api -> api.sendConfirmationCode(token, code ?: "", ConfirmationCodeType.Email.value) },
            ValidationEmailResponseHandler(this),
            { showError("") }
        )
    }

    fun startResendCooldown() {
        canResendEmail = false
        val timer = ResendCooldownTimer(this)
        resendTimer = timer
        timer.start()
    }

    fun stopResendCooldown() {
        canResendEmail = true
        resendTimer?.cancel()
        resendTimer = null
    }

    /**
     * Cancelling the timer stops it from pushing to secondsLeft after the view model is gone.
     */
    override fun onCleared() {
        canResendEmail = true
        resendTimer?.cancel()
        resendTimer = null
        disposables.dispose()
        super.onCleared()
    }

    fun processCode(code: String?) {
        // A null or empty code is ignored, with no progress indicator and no error.
        if (!code.isNullOrEmpty()) {
            this.code = code
            showProgress()
            AuthorizedUser.getToken({ token -> sendConfirmationCodeCommand(token) }, { showError("") })
        }
    }

    fun requestConfirmationCode() {
        showProgress()
        val codeType = ConfirmationCodeType.Email.value
        AuthorizedUser.getToken({ token -> askConfirmationCode(token, codeType) }, { showError("") })
    }

    fun sendConfirmationCodeAgain() {
        // A click during the resend cooldown is ignored.
        if (canResendEmail) {
            requestConfirmationCode()
        }
    }
}
