/*
 * Forwards the logo result to the refuse-application fragment only for a present, error-free body
 * of an HTTP-successful response. Any other response is dropped silently, with no failure path and
 * no progress change.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment
import retrofit2.Response

class LogoResponseHandler(private val fragment: SoltaVoRefuseApplicationFragment) : (Response<RestResponse<SoltaVoLogoModel>>) -> Unit {

    override fun invoke(response: Response<RestResponse<SoltaVoLogoModel>>) {
        if (response.isSuccessful) {
            response.body()?.also { body ->
                if (!body.isAnyError()) {
                    // This is reached only for a successful response whose body has no error flag.
                    fragment.processLogoResponse(body.result)
                }
            }
        }
    }
}
