/*
 * A callback that restarts account deletion on the fragment with the stored context;
 * DeleteAccountResponseHandler uses it as the fail-window retry.
 */
package app.settings.actions

import android.content.Context

import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

class DeleteUserAction(
    val fragment: DeleteAccountDialogFragment,
    val context: Context,
) : () -> Unit
{
    override fun invoke() {
        fragment.deleteUser(context)
    }
}
