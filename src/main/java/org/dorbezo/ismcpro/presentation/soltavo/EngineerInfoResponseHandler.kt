/*
 * Processes the panels response for the engineer-info refresh: on an error-free body it copies the
 * first panel's guestEngineersInfo onto the repository's selected panel, then sets
 * engineerInfoUpdated to true.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class EngineerInfoResponseHandler(
    private val viewModel: ApplicationCreationViewModel
) : Function1<Response<RestResponse<List<AccountPanelData>>>, Unit> {

    override fun invoke(response: Response<RestResponse<List<AccountPanelData>>>) {
        val body = response.body()
        if (body != null && !body.isAnyError()) {
            // A null result is treated as an empty list, so nothing is copied, but the flag below
            // is still set.
            val panels = body.result ?: emptyList()
            if (panels.isNotEmpty()) {
                val selectedPanel = PanelsRepository.selectedPanel
                if (selectedPanel != null) {
                    selectedPanel.guestEngineersInfo = panels[0].guestEngineersInfo
                }
            }
            viewModel.engineerInfoUpdated.value = true
        }
    }
}
