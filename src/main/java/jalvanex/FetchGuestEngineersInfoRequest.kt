package jalvanex

import io.reactivex.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.settings.service.ServiceFragment
import retrofit2.Response

internal class FetchGuestEngineersInfoRequest(
    private val token: String,
    private val fragment: ServiceFragment
) : (AccountServerApi) -> Single<Response<out Any?>>? {

    override fun invoke(server: AccountServerApi): Single<Response<out Any?>>? {
        // With no panel selected, -1 is sent as the serial, so the request still goes out.
        val id = PanelsRepository.getSelectedPanel()?.serialNumberLong ?: -1L
        // Requests guest engineer info only for the panels built from that serial.
        return server.getPanels(
            token,
            "guest_engineers_info",
            fragment.buildRestrictionPanels(id)
        )
    }
}
