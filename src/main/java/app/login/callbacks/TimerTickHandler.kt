package app.login.callbacks

import androidx.appcompat.app.AlertDialog
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Run the timer follow-up on the UI thread once the timer fires
 */
internal class TimerTickHandler(private val activity: LoginActivity) : (Long) -> Unit {

    /**
     * Runs once per completed seven-second hold; the emitted value is unused.
     */
    override fun invoke(long: Long) {
        val activity = this.activity
        // Offers the developer server; its confirm button is DeveloperServerSwitchListener.
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setMessage(R.string.features_login_switch_to_developer_server)
                .setPositiveButton(R.string.base_confirm, DeveloperServerSwitchListener(activity))
                .setNegativeButton(R.string.base_cancel, null)
                .show()
        }
    }
}
