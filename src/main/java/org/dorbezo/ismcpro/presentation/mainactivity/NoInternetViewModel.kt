/*
 * Holds the offline screen's state and decides where the app goes next. processRetry runs a
 * connectivity check. On success it restarts either MainActivity, with the saved panel serial and
 * group index, or SplashActivity, depending on loginSkip. On failure it posts true to
 * checkInternetFailed for the activity to show. processLogOut logs out and opens LoginActivity.
 */
package org.dorbezo.ismcpro.presentation.mainactivity

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.login.LoginActivity

class NoInternetViewModel(application: Application) : BaseViewModel(application) {

    /**
     * If this is true, a successful retry goes straight to MainActivity; if false, it goes through
     * SplashActivity.
     */
    var loginSkip = false
    var panelSerial: String? = null
    var groupIndex: String? = null

    /**
     * The value is true after a failed check and is reset to null by the activity in onStop.
     */
    val checkInternetFailed = MutableLiveData<Boolean>()

    // check the internet connection
    fun processRetry() {
        // The success and failure handlers are passed as function references to the base class's
        // check.
        actionWithInternetCheck(::retrySuccessAction, ::showNoInternet)
    }

    fun resetStates() {
        // Clears the state and panel caches and the authorized user, and closes the websocket with
        // reason "nointernet".
        StatesRepository.clear()
        PanelsRepository.clearPanelList()
        AuthorizedUser.clear()
        WebSocketManager.closeWebSocket("nointernet")
    }

    /**
     * Restart the app if retry is success
     */
    private fun retrySuccessAction() {

        if (loginSkip) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("PanelSerial", panelSerial)
            intent.putExtra("GroupIndex", groupIndex)
            // NEW_TASK together with CLEAR_TASK discards the existing task, so the restarted
            // activity becomes its only root.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            val intent = Intent(context, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    private fun showNoInternet() {
        // postValue is used so this can be called from any thread; observers receive the value on
        // the main thread.
        checkInternetFailed.postValue(true)
    }

    fun processLogOut() {
        // The logout runs before the navigation, so LoginActivity starts with the session already
        // cleared.
        LoginLogoutManager.logOut(context)

        val intent = Intent(context, LoginActivity::class.java)
        // CLEAR_TOP only removes activities above an existing LoginActivity in the task; unlike
        // the retry path, the rest of the task is kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
