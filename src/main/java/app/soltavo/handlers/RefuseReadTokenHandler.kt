/*
 * Token callback that starts the revoke request for ApplicationRefuseReadFragment through the
 * connectivity manager and registers it in the fragment's disposables. The response handler and
 * the hide-progress action both receive the same binding and fragment, so each acts on the same
 * screen.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseReadBinding
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment

class RefuseReadTokenHandler(
    private val binding: FragmentApplicationRefuseReadBinding,
    private val fragment: ApplicationRefuseReadFragment) : Function1<String, Unit> {
    override fun invoke(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(fragment.disposables,
            RevokeApplicationRequest2(token, fragment),
            RefuseReadRevokeResponseHandler(binding, fragment),
            RefuseReadHideProgressAction(binding, fragment))
    }
}
