package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment

class RevokeApplicationRequest2(
    val token: String,
    val fragment: ApplicationRefuseReadFragment
) : (AccountServerApi) -> Any {
    override fun invoke(api: AccountServerApi): Any {
        val id = fragment.applicationModel.id
        // A model without an id is revoked with -1.
        return api.revokeApplication(token, id ?: -1L)
    }
}
