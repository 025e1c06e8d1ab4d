/*
 * Finishes the change-password activity when invoked with true; false leaves it open.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity

class FinishActivityOnSuccess(
    private val activity: ChangeUserPasswordActivity
) : (Boolean) -> Unit {
    override fun invoke(isFinish: Boolean) {
        if (isFinish) {
            activity.finish()
        }
    }
}
