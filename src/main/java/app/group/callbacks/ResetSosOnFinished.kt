package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class ResetSosOnFinished(val fragment: PanelStateGroupFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Only on true: resets the slider, shows the panic success, then refreshes.
        if (it) {
            fragment.binding.panelGroupArmDisarmSlider.resetOperation()
            fragment.showPanicSuccess()
            fragment.refreshState()
        }
    }
}
