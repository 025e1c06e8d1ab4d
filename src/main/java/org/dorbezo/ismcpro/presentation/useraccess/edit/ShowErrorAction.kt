/*
 * Callback that calls stopProgressAndShowError on the view model.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class ShowErrorAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.stopProgressAndShowError()
    }
}
