/*
 * Handles the current-user response. On success it stores the user and continues the confirmation
 * flow with the code and panel serial. Otherwise it shows the server's localized error.
 */
package app.login.callbacks

import android.content.Context
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.login.LoginViewModel
import retrofit2.Response

internal class UserInfoResponseHandler(
    private val context: Context?,
    private val viewModel: LoginViewModel,
    private val confirmationCode: String?,
    private val panelSerial: Long?
) : (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        // The body must be a RestResponse or null, or the cast throws. A missing body counts as
        // success, so processIsConfirmedData then runs with a null user.
        if ((response.body() as RestResponse<*>?)?.serverResponseError == null) {
            val userWeb = (response.body() as RestResponse<*>?)?.result as UserWeb?
            if (context != null && userWeb != null) {
                Preferences(context).saveUserInfo(userWeb)
            }
            viewModel.processIsConfirmedData(userWeb, confirmationCode, panelSerial)
        } else {
            // Without a context the message is null, which amounts to showError(null), the same
            // call ClearErrorAction makes.
            viewModel.showError(
                context?.let {
                    (response.body() as RestResponse<*>?)?.serverResponseError
                        ?.getLocalizedDescription(it)
                }
            )
        }
    }
}
