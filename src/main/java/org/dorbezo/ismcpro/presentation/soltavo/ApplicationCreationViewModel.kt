/*
 * Holds the engineer-info request state for the application screen. requestEngineerInfo swaps in a
 * renewed CompositeDisposable, then gets a token and sends a request built by
 * GuestEngineersPanelsFetcher. EngineerInfoResponseHandler receives the response; both are given
 * this view model. onCleared disposes whichever composite is current.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import rxutils.cancelAndRenew

class ApplicationCreationViewModel(application: Application) : BaseViewModel(application) {

    var engineerInfoUpdated: MutableLiveData<Boolean> = MutableLiveData(false)
    var engineerInfoRequests = CompositeDisposable()

    override fun onCleared() {
        engineerInfoRequests.dispose()
        super.onCleared()
    }

    fun buildRestrictionPanels(id: Long): String {
        // For id 42 this returns {id:42}, with the key unquoted.
        return "{id:$id}"
    }

    fun requestEngineerInfo() {
        // The field is reassigned to the returned composite, so the new request and onCleared use
        // that instance.
        engineerInfoRequests = engineerInfoRequests.cancelAndRenew()
        AuthorizedUser.getToken { token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                engineerInfoRequests,
                GuestEngineersPanelsFetcher(token, this),
                EngineerInfoResponseHandler(this),
                EmptyUnitCallbackOne
            )
        }
    }

    fun validateAccountNumber(account: String): Boolean {
        // An empty account counts as valid.
        if (account.isEmpty()) {
            return true
        }
        val numericAccountLength =
            context.resources.getInteger(R.integer.minimumPanelNumberLength)

        // With a minimum of 4, "12" and "0000" fail, while "00A1" passes.
        return account.length >= numericAccountLength && !account.all { it == '0' }
    }
}
