/*
 * Receives an auth token and starts the account-deletion request through the connectivity manager,
 * tied to the fragment's composite disposable.
 */
package app.settings.actions

import android.content.Context

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

class DeleteAccountTokenHandler(
    val fragment: DeleteAccountDialogFragment,
    val context: Context,
) : (String) -> Unit
{
    override fun invoke(token: String) {
        // Both the response handler and the fourth callback can open the fail window, each with a
        // retry that calls deleteUser again.
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.compositeDisposable,
            DeleteAccountCall(token, fragment),
            DeleteAccountResponseHandler(fragment, context),
            ShowDeleteFailureAction(fragment, context)
        )
    }
}
