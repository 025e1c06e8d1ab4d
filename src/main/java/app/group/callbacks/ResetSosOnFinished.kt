package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class ResetSosOnFinished(val fragment: PanelStateGroupFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Only on true: resets the slider, runs the SOS-finished hook, then refreshes.
        if (it) {
            fragment.binding.panelGroupArmDisarmSlider.resetOperation()
            fragment.actionOnFinishedSos()
            fragment.refreshState()
        }
    }
}
