/*
 * Handles the result of a pending dynamic link lookup for the login activity. When no link data
 * arrived, it falls back to the activity's own launching intent.
 */
package app.login.callbacks

import android.net.Uri
import android.util.Log
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import org.dorbezo.ismcpro.presentation.login.LoginActivity

internal class DynamicLinkHandler(private val activity: LoginActivity) : (PendingDynamicLinkData?) -> Unit {

    override fun invoke(pendingDynamicLinkData: PendingDynamicLinkData?) {
        val activity = this.activity
        // If link data is present but its link is null, nothing happens, and the intent fallback
        // is skipped as well.
        if (pendingDynamicLinkData != null) {
            val link: Uri? = pendingDynamicLinkData.link
            if (link != null) {
                Log.i(
                    "DYNAMIC_LINK_TAG",
                    "Dynamic link processed: " + link
                )
                activity.handleDynamicLink(link)
            }
        } else {
            Log.w(
                "DYNAMIC_LINK_TAG",
                "No dynamic link detected, processing as ordinary deep link"
            )
            // Without dynamic link data, a data URI on the launching intent takes the same
            // handleDynamicLink path. If there is no URI, the intent's extras are processed
            // instead.
            if (activity.intent.data != null) {
                activity.handleDynamicLink(activity.intent.data!!)
            } else {
                activity.processIntentExtras(activity.intent)
            }
        }
    }
}
