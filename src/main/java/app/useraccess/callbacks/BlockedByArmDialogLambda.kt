/*
 * Callback that has the groups fragment show its blocked-by-arm dialog when invoked.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsFragment

class BlockedByArmDialogLambda(private val fragment: UserAccessEditGroupsFragment) : Function1<Boolean, Unit> {
    override fun invoke(isArmModeActive: Boolean) {
        fragment.showBlockedByArmDialog()
    }
}
