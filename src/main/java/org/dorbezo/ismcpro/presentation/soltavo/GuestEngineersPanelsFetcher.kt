/*
 * Builds the panels request that asks the server for the guest_engineers_info field, limited by
 * the restriction list that the view model's buildRestrictionPanels derives from the selected
 * panel.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class GuestEngineersPanelsFetcher(
    private val token: String,
    private val viewModel: ApplicationCreationViewModel
) : Function1<AccountServerApi, Single<Response<RestResponse<List<AccountPanelData>>>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<List<AccountPanelData>>>> {
        val panel = PanelsRepository.selectedPanel
        // When no panel is selected, -1 is passed as the id, and the restriction list is whatever
        // buildRestrictionPanels returns for it.
        val panelId = panel?.serialNumberLong ?: -1L
        val restrictionPanels = viewModel.buildRestrictionPanels(panelId)
        return api.getPanels(token, "guest_engineers_info", restrictionPanels)
    }
}
