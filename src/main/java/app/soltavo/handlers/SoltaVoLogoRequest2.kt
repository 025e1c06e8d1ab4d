package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.SoltaVoModel

class SoltaVoLogoRequest2(
    private val token: String,
    private val model: SoltaVoModel
) : (AccountServerApi) -> Any? {

    /**
     * Sends the model's id converted to Int.
     */
    override fun invoke(api: AccountServerApi) =
        api.getSoltaVoLogo(token, model.id.toInt())
}
