/*
 * A per-item callback that converts each AccountPanelData into a PanelModel through the fragment
 * and appends it to a list the caller owns.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.devicesadapter.PanelModel

class PanelModelCollector(
    private val panelModels: MutableList<PanelModel>,
    private val fragment: MultiGroupControlFragment,
) : (AccountPanelData) -> Unit {

    override fun invoke(data: AccountPanelData) {
        val panelModel = fragment.panelDataToPanelModel(data)
        // There is no duplicate check, so the same data passed twice gives two entries; list order
        // follows call order.
        panelModels.add(panelModel)
    }
}
