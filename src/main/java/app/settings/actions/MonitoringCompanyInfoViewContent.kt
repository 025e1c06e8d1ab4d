package app.settings.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class MonitoringCompanyInfoViewContent(
    val fragment: PreferencesHolderFragment,
    val changedFlags: Int,
) : (Composer, Int) -> Unit
{
    override fun invoke(composer: Composer, unused: Int) {
        // Re-invokes MonitoringCompanyInfoView with the saved flags plus the lowest bit; the
        // passed Int is ignored.
        fragment.MonitoringCompanyInfoView(composer, updateChangedFlags(changedFlags or 1))
    }
}
