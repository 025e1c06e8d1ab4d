/*
 * Runs one user change against the panel in two stages: subclasses send a command and name the
 * channel its reply arrives on, then the user list is polled until the subclass's
 * isReceivedUserListChange accepts it. Callers start it with processCommand, which subscribes to
 * the reply before sending, so a fast reply is still received. A successful reply sets
 * isCheckUserList and hands this process, wrapped in SuccessResponseLambda, to
 * UpdateUserHelper.checkUserListFirstTime. Failures, timeouts and stopChecks report through
 * isError and isProgress.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit
import app.useraccess.callbacks.SuccessResponseLambda
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.utils.Timeouts

abstract class UserUpdateProcess(
    val user: AllowedUser,
    val isError: MutableLiveData<Boolean>,
    val isProgress: MutableLiveData<Boolean>,
    val errorText: MutableLiveData<String>? = null
) {

    /**
     * Cleared by stopChecks, which stops processSuccessfulResponse and the retry branch of
     * checkChanges from starting new rounds.
     */
    var isCheckUserList = false
    /**
     * Overall deadline for the current polling round; each round replaces it, and a matching list
     * cancels it.
     */
    internal var commandTimeout: Disposable? = null

    abstract val commandReplySource: Subject<WebSocketResponse>
    abstract fun sendCommand()
    abstract fun isReceivedUserListChange(receivedUsers: Array<AllowedUser>): Boolean
    abstract fun actionOnSuccess()

    /**
     * timeout raises an error if no reply comes within Timeouts.COMMAND_TIMEOUT_SEC, and take(1)
     * ends the subscription after the first reply.
     */
    fun processCommand() {
        commandReplySource.observeOn(AndroidSchedulers.mainThread())
            .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS).take(1)
            .subscribeBy(
                onError = {
                    stopProgress()
                    setError()
                },
                onNext = {
                    processCommandResponse(it)
                }
            )
        sendCommand()
    }

    internal fun processCommandResponse(response: WebSocketResponse) {
        if (response.failed()) {
            // Error code 324 is handled as a successful change
            if (response.error == "324") {
                actionOnSuccess()
            } else {
                val context = CustomApplication.context
                // Without an application context no description is produced, so only isError is
                // set.
                val localizedErrorDescription = if (context != null) {
                    response.getLocalizedErrorDescription(context)
                } else {
                    null
                }
                stopProgress()
                setError()
                if (localizedErrorDescription != null) {
                    // Set with value, which works here because the reply is observed on the main
                    // thread.
                    errorText?.value = localizedErrorDescription
                }
            }
        } else {
            isCheckUserList = true
            UpdateUserHelper.checkUserListFirstTime(SuccessResponseLambda(this))
        }
    }

    internal fun processSuccessfulResponse(timeLeft: Int) {
        if (isCheckUserList) {
            commandTimeout?.dispose()
            // The deadline counts from the latest round, and if it expires, checks stop and an
            // error is reported.
            commandTimeout = Observable.timer(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    stopChecks()
                    stopProgress()
                    setError()
                }
            // take(1) handles only the next list, so each round needs its own request below.
            WebSocketSubscriptions.userList
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribeBy(
                    onError = {
                        stopProgress()
                        setError()
                    },
                    onNext = {
                        checkChanges(it, timeLeft)
                    }
                )
            UpdateUserHelper.requestUserListCurrentSerial()
        }
    }

    open fun checkChanges(receivedUsers: Array<AllowedUser>, timeLeft: Int) {
        if (isReceivedUserListChange(receivedUsers)) {
            commandTimeout?.dispose()
            actionOnSuccess()

        } else if (isCheckUserList && timeLeft > 0) {
            // With timeLeft 3, up to three more rounds follow 5 seconds apart, with 2, 1 and 0
            // left; the round at 0 schedules no retry.
            Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    processSuccessfulResponse(timeLeft - 1)
                }
        }
    }

    /**
     * Uses value, so it must be called on the main thread; it also clears any earlier error.
     */
    fun showProgress() {
        isProgress.value = true
        isError.value = false
    }

    fun setError() {
        // postValue lets this be called from any thread, including the timer callbacks.
        isError.postValue(true)
    }

    fun stopProgress() {
        isProgress.postValue(false)
    }

    fun stopChecks() {
        isCheckUserList = false
        commandTimeout?.dispose()
    }
}
