package app.soltavo.handlers

import io.reactivex.Observable
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.SoltaVoQueryResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import retrofit2.Response

/**
 * Passes the station number and lastUpdate to getSoltaVoInfo, together with the field list
 * from SoltaVoCurrentFragment.fieldNames.
 */
class SoltaVoInfoRequest(
    private val stationNumber: String,
    private val lastUpdate: Long
) : Function1<AccountServerApi, Observable<Response<SoltaVoQueryResponse>>> {
    override fun invoke(p1: AccountServerApi): Observable<Response<SoltaVoQueryResponse>> {
        return p1.getSoltaVoInfo(stationNumber, lastUpdate, SoltaVoCurrentFragment.fieldNames)
    }
}
