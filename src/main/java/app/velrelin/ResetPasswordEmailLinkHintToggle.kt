/*
 * True shows the email-link info hint; false returns the reset screen to the email request state.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity

class ResetPasswordEmailLinkHintToggle(private val activity: ResetPasswordActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value){
            activity.showEmailLinkInfoHint()
        }else{
            activity.showEmailRequestState()
        }
    }
}
