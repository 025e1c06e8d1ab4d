/*
 * Turns the response to an access change into view model state. A clean result sets
 * accessStatusChangeSuccessful to true; a missing or error body fills errorText and sets the flag
 * to false.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.content.Context
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class JalvaNexAccessResponseHandler(
    private val viewModel: JalvaNexViewModel,
    private val context: Context
) : (Response<RestResponse<Boolean>>) -> Unit {

    override fun invoke(response: Response<RestResponse<Boolean>>) {
        // An unsuccessful HTTP status returns before either branch, so in that case neither the
        // flag nor errorText is touched.
        if (!response.isSuccessful) return
        val rest = response.body()
        if (rest != null && !rest.isAnyError()) {
            viewModel.accessStatusChangeSuccessful.value = true
        } else {
            // Server error code 404 maps to the not-found-email string; other errors use the
            // localized description. A null body leaves error null.
            var error = if (rest?.serverResponseError?.code == 404)
                context.getString(R.string.features_error_not_found_email)
            else rest?.serverResponseError?.getLocalizedDescription(context)
            // errorText is set before the flag changes, so code reacting to false can already read
            // the message.
            viewModel.errorText = error
            viewModel.accessStatusChangeSuccessful.value = false
        }
    }
}
