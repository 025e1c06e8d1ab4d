/*
 * Handles the Retrofit response of a password change by clearing the progress flag, then showing
 * the server error or passing the result on as the updated user.
 */
package app.velrelin

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordViewModel
import retrofit2.Response

class ChangePasswordResponseHandler(
    private val viewModel: ChangeCurrentPasswordViewModel
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        // Progress is cleared before the branch, so it ends on both the error and success paths.
        viewModel.isProgress.value = false
        @Suppress("UNCHECKED_CAST")
        val serverResponse = response.body() as RestResponse<Boolean>?
        if (serverResponse == null || serverResponse.isAnyError()) {
            val responseError = serverResponse?.serverResponseError
            // A null body or missing error leaves the message null, and that null is still passed
            // to showError.
            val errorMessage = responseError?.getLocalizedDescription(viewModel.context)
            viewModel.showError(errorMessage)
            return
        }

        viewModel.processUpdatedUser(serverResponse)
    }
}
