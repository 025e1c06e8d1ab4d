/*
 * When a token arrives, sends the logo request for the held SoltaVo model and sends the response
 * to SoltaVoLogoResponseHandler. EmptyUnitAction is passed as the last callback, so nothing runs
 * at that step.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment

class SoltaVoTokenHandler(val fragment: SoltaVoWithApplicationFragment, val model: SoltaVoModel): (String) -> Unit {

	//requests the alarm station logo with the received token
	override fun invoke(token: String) {
		// The request is tracked in the fragment's disposables, which ties its lifetime to that
		// container.
		RestApiServerConnectivityManager.processAccountServerRequest(
			fragment.disposables,
			SoltaVoLogoRequest2(token, model),
			SoltaVoLogoResponseHandler(fragment),
			EmptyUnitAction.instance
		)
	}

}
