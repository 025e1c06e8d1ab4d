/*
 * Adapts the list fragment's openEngineerInfoFragment into a (UserWeb) -> Unit callback and
 * forwards each user exactly as it receives it.
 */
package jalvanex

import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.settings.service.GuestEngineersListFragment

internal class OpenEngineerInfoReference(
    private val receiver: GuestEngineersListFragment
) : (UserWeb) -> Unit {

    override fun invoke(user: UserWeb) {
        receiver.openEngineerInfoFragment(user)
    }
}
