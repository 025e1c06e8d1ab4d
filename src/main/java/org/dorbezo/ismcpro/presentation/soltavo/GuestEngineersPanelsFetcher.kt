package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository

class GuestEngineersPanelsFetcher(
    private val token: String,
    private val viewModel: ApplicationCreationViewModel
) : Function1<AccountServerApi, Any?> {

    override fun invoke(api: AccountServerApi): Any? {
        // The selection is read when the request runs.
        val panel = PanelsRepository.getSelectedPanel()
        // With no selected panel, -1 is passed so the restriction is still built.
        val panelId = panel?.getSerialNumberLong() ?: -1L
        val restrictionPanels = viewModel.buildRestrictionPanels(panelId)
        return api.getPanels(token, "guest_engineers_info", restrictionPanels)
    }
}
