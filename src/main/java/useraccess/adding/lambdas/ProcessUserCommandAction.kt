/*
 * Action bound to one AllowedUser at construction; invoking it runs the view model's user command
 * for that user.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddViewModel

class ProcessUserCommandAction(
    private val viewModel: UserAccessAddViewModel,
    private val user: AllowedUser
) : Function0<Unit> {
    override fun invoke() {
        viewModel.processUserCommand(user)
    }
}
