/*
 * Handles the current-user-info reply: it ends progress, then either caches and forwards the user
 * or shows a localized server error.
 */
package app.velrelin

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordViewModel

import retrofit2.Response

class CurrentUserInfoResponseHandler(private val viewModel: ChangeCurrentPasswordViewModel) :
    (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        // Progress is cleared before branching, so both the success path and the error path leave
        // it off.
        viewModel.isProgress.value = false
        @Suppress("UNCHECKED_CAST")
        val restResponse = response.body() as RestResponse<UserWeb>?
        if (restResponse != null && !restResponse.isAnyError()) {
            val userWeb = restResponse.result
            // A successful reply with a null result skips the save, but processGetUserInfo still
            // runs.
            userWeb?.let { Preferences(viewModel.context).saveUserInfo(it) }
            viewModel.processGetUserInfo(restResponse)
        } else {
            // A missing body or a missing server error gives showError a null message.
            val errorMessage = restResponse?.serverResponseError
                ?.getLocalizedDescription(viewModel.context)
            viewModel.showError(errorMessage)
        }
    }
}
