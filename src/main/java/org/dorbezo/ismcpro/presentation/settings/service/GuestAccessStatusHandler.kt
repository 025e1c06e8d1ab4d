/*
 * Reports a guest access change result to the view model: true for a successful response with a
 * body reporting no error, and false otherwise.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class GuestAccessStatusHandler(
    private val viewModel: JalvaNexViewModel
) : (Response<RestResponse<Boolean>>) -> Unit {

    override fun invoke(response: Response<RestResponse<Boolean>>) {
        // Failed HTTP responses leave the value unchanged.
        if (response.isSuccessful) {
            val data = response.body()

            if (data != null && !data.isAnyError()) {
                viewModel.accessStatusChangeSuccessful.value = true
            } else
                viewModel.accessStatusChangeSuccessful.value = false

        }
    }

}
