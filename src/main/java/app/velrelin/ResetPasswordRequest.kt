/*
 * Builds a resetPassword call from the view model's emailData, which is read at invoke time rather
 * than at construction.
 */
package app.velrelin

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.user.ResetPasswordViewModel

class ResetPasswordRequest(private val viewModel: ResetPasswordViewModel) : (AccountServerApi) -> Any {
    override fun invoke(accountServerApi: AccountServerApi) = accountServerApi.resetPassword(viewModel.emailData)
}
