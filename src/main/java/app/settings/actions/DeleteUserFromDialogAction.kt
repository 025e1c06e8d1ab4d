/*
 * The retry callback that ShowDeleteFailureWithRetryAction gives to the fail window; it calls
 * deleteUser on the fragment again.
 */
package app.settings.actions

import android.content.Context

import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

class DeleteUserFromDialogAction(
    val fragment: DeleteAccountDialogFragment,
    val context: Context,
) : () -> Unit
{
    override fun invoke() {
        fragment.deleteUser(context)
    }
}
