/*
 * Builds the current-user-info call for the given email, requesting the field set that
 * ChangeUserPasswordViewModel declares as required.
 */
package app.velrelin

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordViewModel

class CurrentUserInfoRequest2(
    private val email: String
) : (AccountServerApi) -> Any? {
    override fun invoke(api: AccountServerApi): Any? {
        return api.getCurrentUserInfo(email, ChangeUserPasswordViewModel.REQUIRED_USER_FIELDS)
    }
}
