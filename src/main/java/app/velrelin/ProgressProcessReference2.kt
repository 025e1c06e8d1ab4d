/*
 * Forwards each progress flag to the activity's progressProcess, so that method can be used as a
 * plain function.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeUserPasswordActivity

class ProgressProcessReference2(
    private val activity: ChangeUserPasswordActivity
) : (Boolean) -> Unit {
    override fun invoke(inProgress: Boolean) {
        activity.progressProcess(inProgress)
    }
}
