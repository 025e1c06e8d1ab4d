/*
 * Copies SoltaVo ids and names from the first returned panel onto the selected panel, then asks
 * the view model for panel info. Both branches end in requestPanelInfo, so panel info is requested
 * whether or not the copy happened.
 */
package app.settings.actions

import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

import retrofit2.Response

class PanelsResponseHandler(
    val fragment: PreferencesHolderFragment,
) : (Response<RestResponse<List<AccountPanelData>>>) -> Unit
{
    override fun invoke(response: Response<RestResponse<List<AccountPanelData>>>) {
        val responseBody = response.body()
        // A missing body, an error flag or a null result skips the copy entirely.
        if (responseBody == null || responseBody.isAnyError() || responseBody.result == null) {
            fragment.viewModel.requestPanelInfo()
        } else {
            responseBody.result?.let {
                // An empty list leaves the selected panel unchanged; only index 0 is read and any
                // further entries are ignored.
                if (it.isNotEmpty()) {
                    // Each assignment is null-safe, so with no selected panel nothing is written.
                    PanelsRepository.selectedPanel?.soltaVoId = it[0].soltaVoId
                    PanelsRepository.selectedPanel?.monitoringSoltaVoId =
                        it[0].monitoringSoltaVoId
                    PanelsRepository.selectedPanel?.soltaVoName = it[0].soltaVoName
                    PanelsRepository.selectedPanel?.monitoringSoltaVoName =
                        it[0].monitoringSoltaVoName
                }
            }
            fragment.viewModel.requestPanelInfo()
        }
    }
}
