package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.SoltaVoModel

class SoltaVoLogoRequest(private val token: String, private val model: SoltaVoModel) : (AccountServerApi) -> Any {

    override fun invoke(api: AccountServerApi): Any {
        // Builds the logo request from the token and the station id converted with toInt().
        return api.getSoltaVoLogo(token, model.id.toInt())
    }
}
