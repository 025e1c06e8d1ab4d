/*
 * Retry action bound to one AllowedUser; invoking it repeats the view model's user command for
 * that same user.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddViewModel

class RetryUserCommandAction(
    private val viewModel: UserAccessAddViewModel,
    private val user: AllowedUser
) : Function0<Unit> {
    override fun invoke() {
        viewModel.processUserCommand(user)
    }
}
