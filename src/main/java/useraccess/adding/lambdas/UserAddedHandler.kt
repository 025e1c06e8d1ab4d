/*
 * Callback that passes the newly added user to the fragment so it can open the user-added screen.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class UserAddedHandler(
    private val fragment: UserAccessAddFragment
) : Function1<AllowedUser, Unit> {
    override fun invoke(user: AllowedUser) {
        fragment.openUserAddedFragment(user)
    }
}
