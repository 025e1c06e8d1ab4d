/*
 * Handles the reply to the applications request. A successful response has its body cast to an
 * ApplicationModel array response and passed to the view model, unless the body carries a server
 * error; failed HTTP responses are dropped.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class ApplicationStatusHandler(private val viewModel: SoltaVoHolderViewModel) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            val applicationResponse = response.body() as RestResponse<Array<ApplicationModel>>?
            if (applicationResponse?.serverResponseError == null) {
                viewModel.processApplicationStatusResult(applicationResponse)
            }
        }
    }
}
