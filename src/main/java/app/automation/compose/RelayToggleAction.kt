package app.automation.compose

import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment

class RelayToggleAction(private val relayState: RelayPanelStates, private val fragment: AutomationFragment) : Function1<Boolean, Unit> {
    /**
     * The Boolean argument is ignored, and the command depends only on the relay's current state.
     * A null outputIndex is sent as minus one.
     */
    override fun invoke(p1: Boolean) {
        // A closed inverted relay or an open normal relay is switched on, any other is switched off
        if (relayState.isClosed() && relayState.isInverted())
            fragment.viewModel.sendAddDeviceOnCommand(relayState.outputIndex ?: -1,
                false
            )
        else if (!relayState.isClosed() && !relayState.isInverted())
            fragment.viewModel.sendAddDeviceOnCommand(relayState.outputIndex ?: -1,
                false
            )
        else fragment.viewModel.sendAddDeviceOffCommand(relayState.outputIndex ?: -1,
            false
        )
    }
}
