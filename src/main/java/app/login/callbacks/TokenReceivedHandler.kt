/*
 * Continues the login flow once a token arrives by requesting the current user's info through the
 * account server connectivity manager.
 */
package app.login.callbacks

import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.login.LoginViewModel

/**
 * Request current user info with token
 */
internal class TokenReceivedHandler(
    private val viewModel: LoginViewModel,
    private val confirmationCode: String?,
    private val panelSerial: Long?
) : (String) -> Unit {

    override fun invoke(token: String) {
        // UserInfoResponseHandler accepts a null context and then skips both saving and the error
        // text lookup.
        val context = CustomApplication.getContext()
        // The request is tied to viewModel.disposables. Its response goes to
        // UserInfoResponseHandler together with the confirmation code and panel serial, and
        // ClearErrorAction is passed as the last callback.
        RestApiServerConnectivityManager.processAccountServerRequest(
            viewModel.disposables,
            CurrentUserInfoRequest(token),
            UserInfoResponseHandler(context, viewModel, confirmationCode, panelSerial),
            ClearErrorAction(viewModel)
        )
    }
}
