package app.login.callbacks

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.login.LoginViewModel

/**
 * Process login with user from viewModel
 */
internal class LoginRequest(private val viewModel: LoginViewModel) : (AccountServerApi) -> Any? {

    /**
     * Reads viewModel.user when the request runs, not when this object is built.
     */
    override fun invoke(accountServerApi: AccountServerApi): Any? =
        accountServerApi.login(viewModel.user)
}
