/*
 * The deletion request's fourth callback: switches the fragment to its fail window with
 * RetryDeleteUserAction as the retry.
 */
package app.settings.actions

import android.content.Context

import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

class ShowDeleteFailureAction(
    val fragment: DeleteAccountDialogFragment,
    val context: Context,
) : () -> Unit
{
    override fun invoke() {
        fragment.changeToFailWindow(RetryDeleteUserAction(fragment, context))
    }
}
