/*
 * Shows the activity's error block on true and hides it on false, so it can serve as a Boolean
 * callback.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity

class ResetPasswordErrorBlockToggle(private val activity: ResetPasswordActivity) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value){
            activity.showErrorBlock()
        }else{
            activity.hideErrorBlock()
        }
    }
}
