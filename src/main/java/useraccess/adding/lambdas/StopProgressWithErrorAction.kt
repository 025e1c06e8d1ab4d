/*
 * Action that shows the view model's error before stopping its progress, calling the two steps
 * separately in that order.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddViewModel

class StopProgressWithErrorAction(
    private val viewModel: UserAccessAddViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.showError()
        viewModel.stopProgress()
    }
}
