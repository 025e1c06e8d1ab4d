/*
 * Observer callback that toggles between the error block and the activation mode description, so
 * exactly one of the two is shown.
 */
package app.login.callbacks

import android.view.View
import org.dorbezo.ismcpro.databinding.LoginActivityBinding
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Update visibility for error block on UI thread
 */
internal class ErrorBlockVisibilityHandler(private val activity: LoginActivity) :
    (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        val activity = this.activity
        val binding: LoginActivityBinding = activity.binding
        if (isVisible) {
            // runOnUiThread runs ErrorTextUpdater at once when already on the UI thread and posts
            // it otherwise. It falls back to the invalid login or password string when the view
            // model has no error text.
            activity.runOnUiThread(
                ErrorTextUpdater(
                    binding,
                    activity
                )
            )
            binding.llErrorBlock.visibility = View.VISIBLE
            binding.tvActivationModeDescription.visibility = View.GONE
        } else {
            binding.llErrorBlock.visibility = View.GONE
            binding.tvActivationModeDescription.visibility = View.VISIBLE
        }
    }
}
