/*
 * Boolean callback that closes the user edit page whatever value it receives, true or false.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class UserClosePageAction(private val fragment: UserAccessEditFragment) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        fragment.closePage()
    }

}
