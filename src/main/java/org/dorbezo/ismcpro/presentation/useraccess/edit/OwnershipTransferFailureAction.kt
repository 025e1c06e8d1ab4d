/*
 * Callback that posts false to ownershipTransferProcess, then true to isError on the view model.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class OwnershipTransferFailureAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.ownershipTransferProcess.postValue(false)
        viewModel.isError.postValue(true)
    }
}
