/*
 * Action that delegates to the view model's combined stop-progress-and-show-error step.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddViewModel

class StopProgressAndShowErrorAction(
    private val viewModel: UserAccessAddViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.stopProgressAndShowError()
    }
}
