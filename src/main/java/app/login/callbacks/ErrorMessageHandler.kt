package app.login.callbacks

import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Run the error follow-up on the UI thread when an error message is set
 */
internal class ErrorMessageHandler(private val activity: LoginActivity) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        val activity = this.activity
        // Null or empty messages do nothing; clearing the error does not trigger the follow-up.
        if (!errorMessage.isNullOrEmpty()) {
            // Shows the message in the screen's error block.
            activity.runOnUiThread { activity.viewModel.showError(errorMessage) }
        }
    }
}
