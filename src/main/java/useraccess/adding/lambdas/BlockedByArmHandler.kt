/*
 * Callback that ignores its Boolean argument and always asks the add-user fragment to show its
 * blocked-by-arm dialog.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class BlockedByArmHandler(
    private val fragment: UserAccessAddFragment
) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        fragment.showBlockedByArmDialog()
    }
}
