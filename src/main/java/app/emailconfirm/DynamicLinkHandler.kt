/*
 * Handles the result of a dynamic-link lookup for the email confirmation screen by sending the
 * link to processUri or the intent to handleIntent on the activity.
 */
package app.emailconfirm

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity

class DynamicLinkHandler(
    private val activity: EmailConfirmationActivity,
    private val intent: Intent?
) : (PendingDynamicLinkData?) -> Unit {
    override fun invoke(data: PendingDynamicLinkData?) {
        // A null result means no dynamic link was found, so that case falls through to plain
        // intent handling below.
        if (data != null) {
            val deepLink: Uri? = data.link
            // TextUtils.equals accepts a null intent or action and treats it as a mismatch; when
            // the link or the action check fails, the method returns without the intent fallback.
            if (deepLink != null
                && TextUtils.equals(intent?.action, Intent.ACTION_VIEW)
            ) {
                Log.i("DYNAMIC_LINK_TAG", "Dynamic link processed: $deepLink")
                activity.processUri(deepLink)
            }
            return
        }
        Log.w(
            "DYNAMIC_LINK_TAG",
            "No dynamic link detected, processing as ordinary deep link"
        )
        activity.handleIntent(intent)
    }
}
