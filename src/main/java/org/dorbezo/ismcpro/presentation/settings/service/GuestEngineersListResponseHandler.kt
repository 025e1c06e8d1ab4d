/*
 * Publishes a guest engineer list response to the view model's engineerList. This happens only
 * when the HTTP call succeeded, a body is present and isAnyError() is false.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class GuestEngineersListResponseHandler(
    private val viewModel: GuestEngineersListViewModel
) : (Response<RestResponse<List<UserWeb>>>) -> Unit {

    override fun invoke(response: Response<RestResponse<List<UserWeb>>>) {
        // Failed HTTP responses and error bodies are dropped silently, so engineerList keeps its
        // previous value.
        if (!response.isSuccessful) return
        val rest = response.body()
        if (rest != null && !rest.isAnyError()) {
            viewModel.engineerList.value = rest.result
        }
    }
}
