/*
 * Handles the password-update reply: it clears progress, then sends an error-free body to
 * processUpdatedUser or shows a localized error.
 */
package app.velrelin

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordViewModel

import retrofit2.Response

class UserPasswordResponseHandler(private val viewModel: ChangeUserPasswordViewModel) :
    (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        // Progress is cleared before branching, so both the success path and the error path leave
        // it off.
        viewModel.isProgress.value = false
        @Suppress("UNCHECKED_CAST")
        val restResponse = response.body() as RestResponse<Boolean>?
        if (restResponse != null && !restResponse.isAnyError()) {
            viewModel.processUpdatedUser(restResponse)
        } else {
            // A null body or an absent server error gives showError a null message.
            val errorMessage = restResponse?.serverResponseError
                ?.getLocalizedDescription(viewModel.context)
            viewModel.showError(errorMessage)
        }
    }
}
