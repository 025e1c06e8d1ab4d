/*
 * Callback that sets the view model's deleteProcess value to true.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class DeleteProcessFlagAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.deleteProcess.value = true
    }
}
