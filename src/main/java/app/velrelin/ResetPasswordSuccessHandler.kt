/*
 * Handles the reset response by stopping progress, then storing the credentials and opening the
 * success page on a true, error-free result, or otherwise showing the server error.
 */
package app.velrelin

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.user.ResetPasswordViewModel
import retrofit2.Response

class ResetPasswordSuccessHandler(
    private val viewModel: ResetPasswordViewModel
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        val serverResponse = response.body() as RestResponse<*>?
        viewModel.stopProgress()
        // A null body, a false or null result, or any reported error all take the error branch.
        if (serverResponse != null && serverResponse.result == true && !serverResponse.isAnyError()) {
            // Keep-password is set and the login and password saved before the success page opens.
            val preferences = Preferences(viewModel.context)
            preferences.setKeepPassword(true)
            preferences.setLogin(viewModel.emailData)
            preferences.setPassword(viewModel.passwordData)
            viewModel.openSuccessPage()
        } else {
            val responseError = serverResponse?.serverResponseError
            val errorMessage = responseError?.getLocalizedDescription(viewModel.context)
            viewModel.showError(errorMessage)
        }
    }
}
