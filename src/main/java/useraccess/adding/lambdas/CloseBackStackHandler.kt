/*
 * Callback that ignores its argument and asks FragmentManagementHelper to close back-stack
 * entries, passing 2; a detached fragment supplies a null manager.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddedFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

class CloseBackStackHandler (
    private val fragment: UserAccessAddedFragment
) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        FragmentManagementHelper.closeFragmentsInBackStack(fragment.activity?.supportFragmentManager, 2)
    }
}
