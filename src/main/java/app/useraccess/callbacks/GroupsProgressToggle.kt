/*
 * Boolean callback that drives the groups fragment's progress indicator: true calls showProgress
 * and false calls hideProgress.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsFragment

internal class GroupsProgressToggle(private val fragment: UserAccessEditGroupsFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showProgress()

        } else {
            fragment.hideProgress()
        }
    }

}
