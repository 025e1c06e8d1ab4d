package app.login.callbacks

import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Set version text to version text view
 */
internal class VersionTextHandler(private val activity: LoginActivity) : (String?) -> Unit {

    override fun invoke(version: String?) {
        val activity = this.activity
        // A null version clears the text view.
        activity.binding.tvVersion.text = version
    }
}
