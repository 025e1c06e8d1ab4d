/*
 * Holds an email and a code, and when given an AccountServerApi it calls askConfirmationCode and
 * returns whatever that yields, possibly null.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.api.AccountServerApi

class AskConfirmationCodeApiCall(
    private val email: String,
    private val code: String
) :
    (AccountServerApi) -> Any? {
    override fun invoke(accountServerApi: AccountServerApi): Any? {
        return accountServerApi.askConfirmationCode(email, code)
    }
}
