/*
 * Turns a valve switch event into an on or off command sent through the fragment's view model.
 */
package app.automation.compose

import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

class ValveToggleAction(private val valveState: ValvePanelStates, private val fragment: AutomationFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // The incoming Boolean is ignored: a closed valve always gets the off command and any
        // other valve gets the on command, with -1 standing in for a null outputIndex.
        if (valveState.isClosed()) fragment.viewModel.sendAddDeviceOffCommand(valveState.outputIndex ?: -1, true)
        else fragment.viewModel.sendAddDeviceOnCommand(valveState.outputIndex ?: -1, true)
    }
}
