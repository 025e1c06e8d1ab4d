package app.soltavo.handlers

import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import retrofit2.Response

/**
 * Response handler for the alarm-station request of SoltaVoCurrentFragment: stores the
 * returned station and refreshes the screen. Failed or erroneous responses are ignored.
 */
class SoltaVoCurrentResponseHandler(
    private val fragment: SoltaVoCurrentFragment,
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        if (response.isSuccessful) {
            // A null body is treated like an error, and the fragment is left untouched.
            val restResponse = response.body() as RestResponse<*>?
            if (restResponse != null && !restResponse.isAnyError()) {
                fragment.soltaVo = restResponse.result!! as SoltaVoModel
                // These three calls run in this order only after the station is assigned; failed
                // responses change nothing.
                fragment.bindDetails()
                fragment.setRevokeButtonVisibility()
                fragment.subscribeForEngineerUpdate()
            }
        }
    }
}
