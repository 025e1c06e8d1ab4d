/*
 * A Unit callback bound to one AccountPanelData that switches the fragment to that panel whenever
 * it is invoked; DelegatingUnitAction forwards to it.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class PanelSwitchAction(
    private val fragment: MultiGroupControlFragment,
    private val panelData: AccountPanelData,
) : () -> Unit {

    override fun invoke() {
        fragment.switchPanel(panelData)
    }
}
