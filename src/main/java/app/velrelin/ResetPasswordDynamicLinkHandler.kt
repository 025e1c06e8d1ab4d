/*
 * Routes the reset screen from a resolved dynamic link. A link URI under an ACTION_VIEW intent
 * opens the password form, prefilled from the link's query. Any other link shows the email request
 * state, and no link data falls back to ordinary intent handling.
 */
package app.velrelin

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.google.firebase.dynamiclinks.PendingDynamicLinkData

import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity

class ResetPasswordDynamicLinkHandler(private val activity: ResetPasswordActivity) : (PendingDynamicLinkData?) -> Unit {

    override fun invoke(pendingDynamicLinkData: PendingDynamicLinkData?) {

        if (pendingDynamicLinkData != null){
            val deepLink: Uri? = pendingDynamicLinkData.link

            // Both a link URI and an ACTION_VIEW intent action are required; if either is missing,
            // the screen goes to the email request state.
            if (deepLink != null && TextUtils.equals(activity.intent.action, Intent.ACTION_VIEW))
            {
                Log.i("DYNAMIC_LINK_TAG", "Dynamic link processed: $deepLink")

                activity.showPasswordFormState()

                // The code is null when the link has no code parameter.
                val code = deepLink.getQueryParameter("code")
                // All login values are joined with no separator, so login=a&login=b becomes "ab",
                // and a link with no login gives an empty email.
                val email = deepLink.getQueryParameters("login").joinToString("")

                activity.viewModel.confirmationCode = code
                activity.viewModel.email = email

                activity.binding.edtEmail.setText(email)
            }else{
                activity.showEmailRequestState()
            }
        }else{
            Log.w("DYNAMIC_LINK_TAG", "No dynamic link detected, processing as ordinary deep link")
            activity.handleIncomingIntent()
        }
    }
}
