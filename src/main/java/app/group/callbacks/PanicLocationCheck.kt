/*
 * No-argument action that asks the fragment's view model to check the panic location.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class PanicLocationCheck(
    private val fragment: PanelStateGroupFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.checkPanicLocation()
    }
}
