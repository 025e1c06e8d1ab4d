package app.settings.actions

import android.content.Context

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

import retrofit2.Response

class DeleteAccountResponseHandler(
    val fragment: DeleteAccountDialogFragment,
    val context: Context,
) : (Response<RestResponse<Boolean>>) -> Unit
{
    override fun invoke(response: Response<RestResponse<Boolean>>) {
        val answer = response.body()
        // Fails only on a reported error or an explicit false result; a missing body counts as
        // success.
        if (answer?.isAnyError() ?: false || answer?.result == false) {
            fragment.changeToFailWindow(DeleteUserAction(fragment, context))
        } else {
            fragment.processDeletionSuccess(context)
        }
    }
}
