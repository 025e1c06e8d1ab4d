/*
 * Callback that posts true to the view model's openEditPinPage.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class OpenEditPinPageAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.openEditPinPage.postValue(true)
    }
}
