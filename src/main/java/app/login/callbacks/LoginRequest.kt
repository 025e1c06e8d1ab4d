/*
 * Request factory that builds the login call from the view model's current user once it is given
 * the account server API.
 */
package app.login.callbacks

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserTokenInfo
import org.dorbezo.ismcpro.presentation.login.LoginViewModel
import retrofit2.Response

/**
 * Process login with user from viewModel
 */
internal class LoginRequest(private val viewModel: LoginViewModel) : (AccountServerApi) -> Single<Response<RestResponse<UserTokenInfo>>> {

    /**
     * viewModel.user is read when invoke runs, not at construction, so the call uses whatever
     * credentials the view model holds at that moment.
     */
    override fun invoke(accountServerApi: AccountServerApi): Single<Response<RestResponse<UserTokenInfo>>> =
        accountServerApi.login(viewModel.user)
}
