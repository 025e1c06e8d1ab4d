/*
 * Cancel action that delegates straight to the view model, without reading the form first.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class ProcessCancelAction(
    private val fragment: UserAccessAddFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.processCancel()
    }
}
