package app.login.callbacks

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.login.LoginViewModel

/**
 * Request current user info
 */
internal class CurrentUserInfoRequest(private val token: String) : (AccountServerApi) -> Any? {

    /**
     * Binds the token at construction so the request can run later with only the API.
     */
    override fun invoke(accountServerApi: AccountServerApi): Any? =
        accountServerApi.getCurrentUserInfo(token, LoginViewModel.userFieldNames)
}
