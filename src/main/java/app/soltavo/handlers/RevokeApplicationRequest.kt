package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment

class RevokeApplicationRequest(
    private val token: String,
    private val fragment: ApplicationReadFragment
) : (AccountServerApi) -> Any? {

    /**
     * A null application id is sent as -1, not omitted.
     */
    override fun invoke(api: AccountServerApi) =
        api.revokeApplication(
            token,
            fragment.applicationModel.id ?: -1
        )
}
