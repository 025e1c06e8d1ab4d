/*
 * Action bound to one AllowedUser at construction; every invocation hands that same user to the
 * PIN view model's processEditCommand.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinViewModel

internal class PinEditUserCommand(
    private val viewModel: UserAccessEditPinViewModel,
    private val user: AllowedUser
) : () -> Unit {

    override fun invoke() {
        viewModel.processEditCommand(user)
    }

}
