/*
 * When a dynamic-link lookup fails, it logs a warning with the exception and falls back to the
 * activity's ordinary intent handling.
 */
package app.velrelin

import android.util.Log

import com.google.android.gms.tasks.OnFailureListener

import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity

class ResetPasswordDynamicLinkFailure(private val activity: ResetPasswordActivity) : OnFailureListener {

    override fun onFailure(e: Exception) {
        Log.w("DYNAMIC_LINK_TAG", "getDynamicLink:onFailure", e)
        activity.handleIncomingIntent()
    }
}
