/*
 * Handles the reply to the guest engineer info request by hiding loading and, if the body has no
 * error, copying the first panel's guestEngineersInfo onto the selected panel before refreshing
 * the view with setJalvaNexInfo.
 */
package jalvanex

import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import retrofit2.Response

internal class GuestEngineersInfoResponseHandler(
    private val fragment: ServiceFragment
) : (Response<RestResponse<List<AccountPanelData>>>) -> Unit {

    override fun invoke(response: Response<RestResponse<List<AccountPanelData>>>) {
        // Loading is hidden before the body is checked, so it also ends on a null body or an error
        // reply.
        fragment.hideLoading()

        val apiResponse = response.body()
        if (apiResponse != null && !apiResponse.isAnyError()) {
            val panelsData = apiResponse.result!!

            // An empty result leaves the stored info unchanged but still calls setJalvaNexInfo.
            if (panelsData.isNotEmpty()) {
                PanelsRepository.selectedPanel
                    ?.guestEngineersInfo = panelsData[0].guestEngineersInfo
            }

            fragment.setJalvaNexInfo()
        }
    }
}
