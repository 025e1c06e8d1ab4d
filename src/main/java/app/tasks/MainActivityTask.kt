package app.tasks

import android.view.View
import androidx.core.view.isGone
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

/**
 * A step of MainActivity posted for later. kind 3, the one DelayedHintHandler posts, hides the
 * connectivity hint bar; any other kind is a caller error and throws.
 */
class MainActivityTask(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> activity.findViewById<View>(R.id.tvConnectivityInfo)?.isGone = true
            else -> throw IllegalArgumentException("Unknown MainActivity task kind $kind")
        }
    }
}
