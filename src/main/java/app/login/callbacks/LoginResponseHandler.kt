/*
 * Login response callback that passes the raw response, together with the view model's current
 * user, to processAccountLoginResponse.
 */
package app.login.callbacks

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserTokenInfo
import org.dorbezo.ismcpro.presentation.login.LoginViewModel
import retrofit2.Response

internal class LoginResponseHandler(private val viewModel: LoginViewModel) : (Response<RestResponse<UserTokenInfo>>) -> Unit {

    override fun invoke(response: Response<RestResponse<UserTokenInfo>>) {
        // The user is read again when the response arrives, so edits made while the request ran
        // are what gets passed.
        viewModel.processAccountLoginResponse(response, viewModel.user)
    }
}
