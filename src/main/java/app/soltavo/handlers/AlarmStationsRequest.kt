package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.SoltaVoModel
import retrofit2.Response
import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment

/**
 * Request builder for a getAlarmStations call with captured userEmail and accessCode and the
 * fragment's required fields.
 */
class AlarmStationsRequest(
    private val userEmail: String,
    private val accessCode: String,
) : (AccountServerApi) -> Single<Response<RestResponse<List<SoltaVoModel>>>> {
    /**
     * Email and access code are fixed at construction; requiredFields is read from
     * AutonomousAlarmServerFragment on each call.
     */
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<List<SoltaVoModel>>>> =
        api.getAlarmStations(userEmail, AutonomousAlarmServerFragment.requiredFields, accessCode)
}
