/*
 * Stores received SoltaVo info as the base company info and then clears the loading flag, so the
 * info is already set when loading ends.
 */
package app.settings.actions

import org.dorbezo.ismcpro.presentation.settings.SoltaVoDisplayInfo
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderViewModel

class StoreSoltaVoInfoAction(
    val model: PreferencesHolderViewModel,
) : (SoltaVoDisplayInfo) -> Unit
{
    override fun invoke(info: SoltaVoDisplayInfo) {
        model.baseCompanyInfo.value = info
        model.isLoadingSoltaVoInfo.value = false
    }
}
