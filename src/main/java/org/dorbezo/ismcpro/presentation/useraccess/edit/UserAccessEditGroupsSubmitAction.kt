/*
 * When isValidUser() holds on the groups view model, shows progress and sends buildUser() to
 * processEditOperation; otherwise does nothing.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class UserAccessEditGroupsSubmitAction(private val viewModel: UserAccessEditGroupsViewModel) : () -> Unit {

    override fun invoke() {
        if (viewModel.isValidUser()) {
            viewModel.showProgress()
            viewModel.processEditOperation(viewModel.buildUser())
        }
    }
}
