package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.SoltaVoModel

class AlarmLogoFetcher(
    private val token: String,
    private val model: SoltaVoModel
) : Function1<AccountServerApi, Any?> {

    override fun invoke(api: AccountServerApi): Any? {
        // The station id is passed as Int, the same key the logo cache uses.
        return api.getSoltaVoLogo(token, model.getId().toInt())
    }
}
