package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.databinding.FragmentApplicationReadBinding
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment

class ApplicationReadTokenHandler(
	val binding: FragmentApplicationReadBinding,
	val fragment: ApplicationReadFragment
): (String) -> Unit {

	/**
	 * Runs once a token arrives; the revoke request is sent with it and tracked in the fragment's
	 * disposables.
	 */
	override fun invoke(token: String) {
		RestApiServerConnectivityManager.processAccountServerRequest(fragment.disposables,
			RevokeApplicationRequest(token, fragment), RevokeResponseHandler(binding, fragment), HideProgressOnUiThread(binding, fragment))
	}

}
