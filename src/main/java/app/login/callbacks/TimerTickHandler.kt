package app.login.callbacks

import androidx.appcompat.widget.w1_2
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
        activity.runOnUiThread(w1_2(activity, 3))
    }
}
