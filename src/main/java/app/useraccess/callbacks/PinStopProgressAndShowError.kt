/*
 * No-argument action that delegates to the PIN view model's stopProgressAndShowError whenever
 * invoked, keeping no state of its own.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditPinViewModel

internal class PinStopProgressAndShowError(private val viewModel: UserAccessEditPinViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.stopProgressAndShowError()
    }

}
