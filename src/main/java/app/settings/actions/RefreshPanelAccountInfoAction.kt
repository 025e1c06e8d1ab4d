/*
 * A Boolean callback that ignores its argument and refreshes the fragment's panel account info.
 */
package app.settings.actions

import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class RefreshPanelAccountInfoAction(
    val fragment: PreferencesHolderFragment,
) : (Boolean) -> Unit
{
    override fun invoke(unused: Boolean) {
        fragment.refreshPanelAccountInfo()
    }
}
