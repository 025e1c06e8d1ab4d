/*
 * Fetches user records for a list of engineer ids from the account server and exposes them through
 * engineerList. The response goes to GuestEngineersListResponseHandler together with this view
 * model. The request waits for a token and is added to one CompositeDisposable, which is disposed
 * when the view model is cleared.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

class GuestEngineersListViewModel(application: Application) : AndroidViewModel(application) {

    val engineerList =
        MutableLiveData<List<UserWeb>>()

    private val disposables = CompositeDisposable()

    val context: Context
        get() = getApplication<Application>()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun requestEngineerList(ids: List<Int>) {
        val arr = ids.joinToString(separator = ",")
        // For example, ids [3, 7] give {ids:[3,7]}, and an empty list gives {ids:[]}.
        val options = "{ids:[$arr]}"
        AuthorizedUser.getToken { token ->
            RestApiServerConnectivityManager.processAccountServerRequest(
                disposables,
                GuestEngineersInfoRequest(token, options),
                GuestEngineersListResponseHandler(this),
                {}
            )
        }
    }
}
