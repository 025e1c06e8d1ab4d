/*
 * Used as the panels request's fourth callback; asks the view model for panel info.
 */
package app.settings.actions

import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class RequestPanelInfoAction(
    val fragment: PreferencesHolderFragment,
) : () -> Unit
{
    override fun invoke() {
        fragment.viewModel.requestPanelInfo()
    }
}
