/*
 * Ignores its boolean and schedules MainActivityTask with code 3 on the main looper, so it runs on
 * the UI thread after 3000 ms.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import app.tasks.MainActivityTask
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class DelayedHintHandler(private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(activity, 3),
                3000L)
    }
}
