/*
 * Callback that posts true to openEditNameAndEmailPage on the view model.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class OpenEditNameAndEmailAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.openEditNameAndEmailPage.postValue(true)
    }
}
