package org.dorbezo.ismcpro.presentation.settings.service

import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class GuestEngineersListResponseHandler(
    private val viewModel: GuestEngineersListViewModel
) : (Response<*>) -> Unit {

    /**
     * On an HTTP failure or an error result, the list keeps its previous value and nothing is
     * reported.
     */
    override fun invoke(response: Response<*>) {
        if (!response.isSuccessful) return
        val rest = response.body() as RestResponse<*>?
        if (rest != null && !rest.isAnyError()) {
            (viewModel.engineerList as MutableLiveData<Any?>).value = rest.result
        }
    }
}
