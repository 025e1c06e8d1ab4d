/*
 * Boolean callback that closes the groups page whatever value it receives, true or false alike.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsFragment

internal class GroupsClosePageAction(private val fragment: UserAccessEditGroupsFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        fragment.closePage()
    }

}
