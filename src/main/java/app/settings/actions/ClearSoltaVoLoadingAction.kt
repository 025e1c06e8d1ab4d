/*
 * A no-argument callback that switches off the view model's SoltaVo info loading flag.
 */
package app.settings.actions

import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderViewModel

class ClearSoltaVoLoadingAction(
    val model: PreferencesHolderViewModel,
) : () -> Unit
{
    override fun invoke() {
        model.isLoadingSoltaVoInfo.value = false
    }
}
