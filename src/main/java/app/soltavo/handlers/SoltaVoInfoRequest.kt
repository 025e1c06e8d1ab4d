package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.SoltaVoQueryResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import retrofit2.Response

/**
 * Passes the token and the station id to getSoltaVoInfo, together with the field list from
 * SoltaVoCurrentFragment.fieldNames.
 */
class SoltaVoInfoRequest(
    private val token: String,
    private val soltaVoId: Long
) : Function1<AccountServerApi, Single<Response<SoltaVoQueryResponse>>> {
    override fun invoke(api: AccountServerApi): Single<Response<SoltaVoQueryResponse>> {
        return api.getSoltaVoInfo(token, soltaVoId, SoltaVoCurrentFragment.fieldNames)
    }
}
