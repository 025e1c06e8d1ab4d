package app.settings.actions

import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderViewModel
import org.dorbezo.ismcpro.presentation.settings.SoltaVoDisplayInfo

/**
 * Stores the loaded monitoring station; unlike StoreSoltaVoInfoAction it leaves the loading flag,
 * which belongs to the base station.
 */
class MonitoringPanelInfoHandler(
    val model: PreferencesHolderViewModel,
) : (SoltaVoDisplayInfo) -> Unit
{
    override fun invoke(info: SoltaVoDisplayInfo) {
        model.monitoringCompanyInfo.value = info
    }
}
