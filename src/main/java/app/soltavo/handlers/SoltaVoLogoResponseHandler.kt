/*
 * Gives the logo to the fragment only when the response is successful, the body is present and the
 * body reports no error. In every other case the response is dropped without notice.
 */
package app.soltavo.handlers

import retrofit2.Response

import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment

class SoltaVoLogoResponseHandler(val fragment: SoltaVoWithApplicationFragment): (Response<*>) -> Unit {

	override fun invoke(response: Response<*>) {
		//process logo response
		if (response.isSuccessful)
			(response.body() as RestResponse<*>?)?.run {
				if (!this.isAnyError())
					// The result is cast without a check, so a different type throws, while a null
					// result is passed on as null.
					fragment.processLogoResponse(this.result as SoltaVoLogoModel?)
			}
	}

}
