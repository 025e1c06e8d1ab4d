/*
 * Builds the account-server call that asks for guest engineer info about the selected panel, using
 * the token it was given; TokenReceivedHandler creates one for each token it receives.
 */
package jalvanex

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import retrofit2.Response

internal class FetchGuestEngineersInfoRequest(
    private val token: String,
    private val fragment: ServiceFragment
) : (AccountServerApi) -> Single<Response<RestResponse<List<AccountPanelData>>>> {

    override fun invoke(server: AccountServerApi): Single<Response<RestResponse<List<AccountPanelData>>>> {
        // With no selected panel the id falls back to -1, and that value is still passed to
        // buildRestrictionPanels, so the request is sent anyway.
        val id = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
        return server.getPanels(
            token,
            "guest_engineers_info",
            fragment.buildRestrictionPanels(id)
        )
    }
}
