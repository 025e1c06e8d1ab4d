/*
 * No-argument action that calls the user edit fragment view model's processDeleteCommand each time
 * it is invoked.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class UserDeleteSubmit(private val fragment: UserAccessEditFragment) : () -> Unit {

    override fun invoke() {
        this.fragment.viewModel.processDeleteCommand()
    }

}
