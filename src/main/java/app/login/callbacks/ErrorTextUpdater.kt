package app.login.callbacks

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.LoginActivityBinding
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Update error text view on UI thread according error text in viewModel
 */
internal class ErrorTextUpdater(
    private val binding: LoginActivityBinding,
    private val activity: LoginActivity
) : Runnable {

    override fun run() {
        val binding = this.binding
        val activity = this.activity
        // Without an error text in the view model, the generic invalid login or password message
        // is shown.
        binding.tvLoginErrorText.text =
            activity.viewModel.errorText.value ?: activity.getString(R.string.features_error_invalid_user_login_or_password)
    }
}
