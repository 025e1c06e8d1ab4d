/*
 * Runs one of five click actions picked by the op code given at construction, casting target to
 * the type that op needs, so a target that does not match its op makes the cast throw
 * ClassCastException.
 */
package app.ui.handlers

import android.view.View
import app.soltavo.handlers.ApplicationReadTokenHandler
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment
import org.dorbezo.ismcpro.presentation.group.NoPanelActivity
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddedFragment

// Shared click listener; op selects which target type and action apply.
class ActionClickListener(
    private val target: Any,
    private val op: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (op) {
            // Op 0 treats target as a no-argument callback and runs it.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val handler = target as (() -> Unit)?
                handler?.invoke()
            }
            1 -> {
                val fragment = target as ApplicationReadFragment
                val binding = fragment.binding
                // Progress is shown on the button before the token request starts, and the handler
                // given to getToken carries the same binding and fragment.
                binding.btnProgressAction.showProgress()
                AuthorizedUser.getToken(ApplicationReadTokenHandler(binding, fragment))
            }
            2 -> {
                val activity = target as NoPanelActivity
                activity.viewModel.openUproxInstaller()
            }
            3 -> {
                val dialog = target as EnablePinDialogFragment
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                // Any op other than 0 to 3 reaches here.
                val fragment = target as UserAccessAddedFragment
                fragment.viewModel.closePage()
            }
        }
    }
}
