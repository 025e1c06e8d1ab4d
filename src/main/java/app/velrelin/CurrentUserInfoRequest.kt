/*
 * Builds a getCurrentUserInfo call for the given token, requesting a fixed comma-separated list of
 * user fields.
 */
package app.velrelin

import org.dorbezo.ismcpro.api.AccountServerApi

class CurrentUserInfoRequest(private val token: String) : (AccountServerApi) -> Any {
    override fun invoke(accountServerApi: AccountServerApi) = accountServerApi.getCurrentUserInfo(
        token,
        "role,email_verified,firmware,password_should_change,id"
    )
}
