/*
 * The retry callback that ShowDeleteFailureAction puts on the fail window; it calls deleteUser on
 * the fragment again.
 */
package app.settings.actions

import android.content.Context

import org.dorbezo.ismcpro.presentation.settings.DeleteAccountDialogFragment

class RetryDeleteUserAction(
    val fragment: DeleteAccountDialogFragment,
    val context: Context,
) : () -> Unit
{
    override fun invoke() {
        fragment.deleteUser(context)
    }
}
