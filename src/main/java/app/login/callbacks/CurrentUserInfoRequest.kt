/*
 * Request factory that, given the account server API, builds the call that fetches the current
 * user for the token held since construction.
 */
package app.login.callbacks

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.login.LoginViewModel
import retrofit2.Response

/**
 * Request current user info
 */
internal class CurrentUserInfoRequest(private val token: String) : (AccountServerApi) -> Single<Response<RestResponse<UserWeb>>> {

    /**
     * Field names come from the shared LoginViewModel.userFieldNames list. The Single is only
     * built here, and TokenReceivedHandler hands this factory to the connectivity manager.
     */
    override fun invoke(accountServerApi: AccountServerApi): Single<Response<RestResponse<UserWeb>>> =
        accountServerApi.getCurrentUserInfo(token, LoginViewModel.userFieldNames)
}
