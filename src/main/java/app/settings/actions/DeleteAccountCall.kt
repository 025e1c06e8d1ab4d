package app.settings.actions

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

class DeleteAccountCall(
    val token: String,
    val fragment: DeleteAccountDialogFragment,
) : (AccountServerApi) -> Any?
{
    override fun invoke(api: AccountServerApi): Any? {
        // With no current user state, -1 is sent as the account id.
        val accountId = fragment.userState.value?.id ?: -1
        return api.deleteAccount(token, accountId)
    }
}
