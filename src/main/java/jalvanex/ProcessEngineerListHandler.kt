/*
 * Adapts processEngineerList into a (List<UserWeb>) -> Unit callback, handing the list over as
 * received, with no filtering done here.
 */
package jalvanex

import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.settings.service.GuestEngineersListFragment

internal class ProcessEngineerListHandler(
    private val fragment: GuestEngineersListFragment
) : (List<UserWeb>) -> Unit {

    override fun invoke(list: List<UserWeb>) {
        fragment.processEngineerList(list)
    }
}
