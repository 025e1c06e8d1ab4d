/*
 * Switches the fragment to its fail window with DeleteUserFromDialogAction as the retry, which
 * calls deleteUser with the same context.
 */
package app.settings.actions

import android.content.Context

import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

class ShowDeleteFailureWithRetryAction(
    val fragment: DeleteAccountDialogFragment,
    val context: Context,
) : () -> Unit
{
    override fun invoke() {
        fragment.changeToFailWindow(DeleteUserFromDialogAction(fragment, context))
    }
}
