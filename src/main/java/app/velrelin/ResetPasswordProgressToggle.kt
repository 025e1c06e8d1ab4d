/*
 * Shows the activity's progress on true and hides it on false, so it can serve as a Boolean
 * callback.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ResetPasswordActivity

class ResetPasswordProgressToggle(private val activity: ResetPasswordActivity) : (Boolean) -> Unit{
    override fun invoke(value: Boolean) {
        if (value){
            activity.showProgress()
        }else{
            activity.hideProgress()
        }
    }
}
