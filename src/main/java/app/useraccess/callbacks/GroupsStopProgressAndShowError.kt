/*
 * No-argument action that delegates to the groups view model's stopProgressAndShowError whenever
 * invoked, keeping no state of its own.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsViewModel

internal class GroupsStopProgressAndShowError(private val viewModel: UserAccessEditGroupsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.stopProgressAndShowError()
    }

}
