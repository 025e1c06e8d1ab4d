/*
 * Callback that calls stopProgressAndShowError, the same call ShowErrorAction makes.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

class ShowErrorOnlyAction(private val viewModel: UserAccessEditViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.stopProgressAndShowError()
    }
}
