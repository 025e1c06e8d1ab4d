/*
 * After a token arrives, sends the refuse-application request through the connectivity manager,
 * tied to the fragment's disposables. SoltaVoApplyFunction builds the call from the token and
 * model, and RefuseCreationResponseHandler takes the reply. RefuseCreationUiAction, which hides
 * the progress indicator, is passed as the remaining callback.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseCreationBinding
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment

class RefuseCreationTokenHandler(
    val binding: FragmentApplicationRefuseCreationBinding,
    val applicationModel: ApplicationModel,
    val fragment: ApplicationRefuseCreationFragment,
) : (String) -> Unit {
    override fun invoke(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            SoltaVoApplyFunction(token, applicationModel),
            RefuseCreationResponseHandler(binding, applicationModel, fragment),
            RefuseCreationUiAction(binding, fragment)
        )
    }
}
