/*
 * Handles the current-user-info response by clearing progress and showing the error on a null or
 * failed body, or by saving the returned user and passing the response to the view model.
 */
package app.velrelin

import android.content.Context
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordViewModel
import retrofit2.Response

class UserInfoResponseHandler(
    private val viewModel: ChangeUserPasswordViewModel,
    private val context: Context?
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        viewModel.isProgress.value = false
        @Suppress("UNCHECKED_CAST")
        val serverResponse = response.body() as RestResponse<UserWeb>?
        if (serverResponse == null || serverResponse.isAnyError()) {
            val responseError = serverResponse?.serverResponseError
            // Without a context no localized message is built, so showError gets null.
            val errorMessage = context?.let { responseError?.getLocalizedDescription(it) }
            viewModel.showError(errorMessage)
            return
        }

        val userWeb = serverResponse.result
        // Preferences are written only when both the context and the user are non-null, but
        // processGetUserInfo runs either way.
        context?.let {
            if (userWeb != null) {
                Preferences(it).saveUserInfo(userWeb)
            }
        }
        viewModel.processGetUserInfo(serverResponse)
    }
}
