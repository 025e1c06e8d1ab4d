/*
 * Passes a reset-password response to the view model unchanged, cast to the boolean rest response
 * type the model takes.
 */
package app.velrelin

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.user.ResetPasswordViewModel
import retrofit2.Response

class ResetPasswordResponseHandler(
    private val viewModel: ResetPasswordViewModel
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        // The cast is unchecked, so a different body type is not caught here.
        @Suppress("UNCHECKED_CAST")
        val typedResponse = response as Response<RestResponse<Boolean>>
        viewModel.processRequestResetPasswordResponse(typedResponse)
    }
}
