/*
 * Holds a token and a user so that invoking it with any AccountServerApi runs updateUser on that
 * API.
 */
package app.velrelin

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.UserWeb

class UpdateUserRequest(
    private val token: String,
    private val user: UserWeb
) : (AccountServerApi) -> Any {

    override fun invoke(accountServerApi: AccountServerApi) =
        accountServerApi.updateUser(token, user)

}
