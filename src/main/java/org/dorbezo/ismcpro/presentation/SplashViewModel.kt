/*
 * Holds the splash routing decision as four Boolean LiveData flags that SplashActivity observes.
 * The token callbacks call the two process methods, each of which sets one flag.
 */
package org.dorbezo.ismcpro.presentation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class SplashViewModel(application: Application) : BaseViewModel(application) {
    val loginPage = MutableLiveData<Boolean>()
    val mainPage = MutableLiveData<Boolean>()
    val pinPage = MutableLiveData<Boolean>()
    val noInternetConnection = MutableLiveData<Boolean>()

    /**
     * Returns false when keep-password is off or when login or password is empty, and that sends
     * the user to login.
     */
    fun isUserSaved(prefs: Preferences): Boolean = with(prefs) {
        keepPassword && login.isNotEmpty() && password.isNotEmpty()
    }

    fun processIssueWithUserInfo() {
        // setValue must be called on the main thread, while the no-internet branch uses postValue,
        // which can be called from any thread.
        actionWithInternetCheck({loginPage.setValue(true)}, {
            noInternetConnection.postValue(true)
        })
    }

    fun processSecurityState() {
        with(Preferences(context)) {
            if (isEnabledSecurity) {
                pinPage.setValue(true)
            } else {
                mainPage.setValue(true)
            }
        }
    }
}
