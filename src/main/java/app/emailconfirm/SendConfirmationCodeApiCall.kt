/*
 * Builds the API call that submits the email confirmation code, tagged with the Email code type.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.ConfirmationCodeType
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel

class SendConfirmationCodeApiCall(
    private val viewModel: EmailConfirmationViewModel,
    private val email: String
) :
    Function1<AccountServerApi, Any> {
    /**
     * The code is read from the view model when the call runs, not when this object is built, and
     * a null code is sent as an empty string.
     */
    override fun invoke(accountServerApi: AccountServerApi): Any {
        return accountServerApi.sendConfirmationCode(
            email,
            viewModel.code ?: "",
            ConfirmationCodeType.Email.value
        )
    }
}
