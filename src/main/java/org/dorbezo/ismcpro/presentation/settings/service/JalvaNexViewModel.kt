/*
 * Starts guest-engineer access requests to the account server. sendInvitation builds an add
 * request and revokeAccess builds a delete request. Each first gets a token through the
 * AuthorizedUser.getToken callback, then hands the request and a handler that holds this view
 * model to processAccountServerRequest. They share one CompositeDisposable, which is disposed in
 * onCleared. errorText and accessStatusChangeSuccessful are public for other code to read and set.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

class JalvaNexViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    var errorText: String? = null
    val accessStatusChangeSuccessful: MutableLiveData<Boolean> = MutableLiveData()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }


    fun sendInvitation(context: Context, email: String, expirationTime: Long){
        // The error from a previous attempt is cleared before a new invitation starts.
        errorText = null
        AuthorizedUser.getToken {
            val engineerAddRequest = GuestUserAddRequest(it, email, expirationTime)
            RestApiServerConnectivityManager.processAccountServerRequest(
                disposables,
                engineerAddRequest,
                JalvaNexAccessResponseHandler(this, context),
                EmptyUnitAction
            )
        }
    }

    fun revokeAccess(email: String) {
        AuthorizedUser.getToken {
            val engineerAddRequest = GuestUserDeleteRequest(it, email)
            RestApiServerConnectivityManager.processAccountServerRequest(
                disposables,
                engineerAddRequest,
                GuestAccessStatusHandler(this),
                NoOpAction
            )
        }
    }
}
