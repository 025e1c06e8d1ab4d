/*
 * Shows a loaded engineer list by hiding progress, setting a new adapter built from the given list
 * on the recycler view, and then making the invite button visible.
 */
package jalvanex

import android.view.View
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.settings.service.GuestEngineersListFragment

internal class ShowEngineersListAction(
    private val fragment: GuestEngineersListFragment,
    private val engineerList: List<UserWeb>
) : () -> Unit {

    override fun invoke() {
        fragment.requestToHideProgress()
        // Each run replaces any earlier adapter with a new one built from engineerList.
        fragment.binding.rvEngineersList.adapter = fragment.initializeEngineerAdapter(engineerList)
        fragment.binding.btnInviteEngineer.visibility = View.VISIBLE
    }
}
