/*
 * Builds the account-deletion request for a given API instance, pairing the supplied token with
 * the id of the fragment's current user.
 */
package app.settings.actions

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment
import retrofit2.Response

class DeleteAccountCall(
    val token: String,
    val fragment: DeleteAccountDialogFragment,
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>>
{
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        // With no user loaded, -1 is sent as the account id rather than the request being skipped.
        val accountId = fragment.userState.value?.id ?: -1
        return api.deleteAccount(token, accountId)
    }
}
