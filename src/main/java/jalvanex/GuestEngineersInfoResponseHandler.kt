package jalvanex

import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import retrofit2.Response

internal class GuestEngineersInfoResponseHandler(
    private val fragment: ServiceFragment
) : (Response<out Any?>) -> Unit {

    override fun invoke(response: Response<out Any?>) {
        // Loading is hidden before the body is checked, so it also ends on an error response.
        fragment.hideLoading()

        val apiResponse = response.body() as RestResponse<*>?
        if (apiResponse != null && !apiResponse.isAnyError()) {
            val panelsData = apiResponse.result!! as List<*>

            // Only the first entry is stored; an empty list leaves the panel's previous info in
            // place.
            if (panelsData.isNotEmpty()) {
                PanelsRepository.getSelectedPanel()
                    ?.setGuestEngineersInfo((panelsData[0] as AccountPanelData).guestEngineersInfo)
            }

            // Runs on every error-free response, even when nothing new was stored.
            fragment.setJalvaNexInfo()
        }
    }
}
