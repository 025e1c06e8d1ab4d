/*
 * Given a token, issues the panels request through the connectivity manager, disposed with the
 * fragment. The response handler and the fourth callback both end by requesting panel info.
 */
package app.settings.actions

import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class FetchPanelsTokenHandler(
    val fragment: PreferencesHolderFragment,
) : (String) -> Unit
{
    override fun invoke(token: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            GetPanelsRequest(token, fragment),
            PanelsResponseHandler(fragment),
            RequestPanelInfoAction(fragment)
        )
    }
}
