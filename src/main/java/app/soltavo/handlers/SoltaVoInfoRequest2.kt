/*
 * Builds the info request for the account number, using the fragment's application id and the
 * screen's requiredFields list.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment

class SoltaVoInfoRequest2(
    val accountNumber: String,
    val fragment: SoltaVoRefuseApplicationFragment
) : (AccountServerApi) -> Single<Response<RestResponse<SoltaVoModel>>> {
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<SoltaVoModel>>> {
        // If there is no application or no id, -1 is sent as the id.
        val id = fragment.application?.soltaVoId ?: -1L
        return api.getSoltaVoInfo(
            accountNumber,
            id,
            SoltaVoRefuseApplicationFragment.requiredFields
        )
    }
}
