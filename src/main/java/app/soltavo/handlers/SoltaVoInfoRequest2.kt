package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment

class SoltaVoInfoRequest2(
    val accountNumber: String,
    val fragment: SoltaVoRefuseApplicationFragment
) : (AccountServerApi) -> Any {
    override fun invoke(api: AccountServerApi): Any {
        // Without an application, -1 is sent as the alarm station id.
        val id = fragment.application?.soltaVoId ?: -1L
        return api.getSoltaVoInfo(
            accountNumber,
            id,
            SoltaVoRefuseApplicationFragment.soltaVoFields
        )
    }
}
