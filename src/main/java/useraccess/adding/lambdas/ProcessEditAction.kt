/*
 * Edit action that copies the form's current values into the view model before processEdit, so the
 * edit uses what is on screen.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class ProcessEditAction(
    private val fragment: UserAccessAddFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.initializeViewModelValuesFromView()
        fragment.viewModel.processEdit()
    }
}
