package app.soltavo.handlers

import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import retrofit2.Response

/**
 * Response handler for the alarm-stations request of AutonomousAlarmServerFragment: if the
 * response is successful and has a non-error body, forward the station list to
 * processAlarmStations, else processError.
 */
class AlarmStationsResponseHandler(
    private val fragment: AutonomousAlarmServerFragment,
) : (Response<*>) -> Unit {
    /**
     * The list cast is unchecked; element types are only verified when items are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: Response<*>) {
        // An HTTP failure, a null body and an error body all reach processError, whereas
        // SoltaVoCurrentResponseHandler ignores them.
        if (response.isSuccessful) {
            val restResponse = response.body() as RestResponse<*>?
            if (restResponse != null && !restResponse.isAnyError()) {
                fragment.processAlarmStations(restResponse.result!! as List<SoltaVoModel>)
            } else {
                fragment.processError()
            }
        } else {
            fragment.processError()
        }
    }
}
