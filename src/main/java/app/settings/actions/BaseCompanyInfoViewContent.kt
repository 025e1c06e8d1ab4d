package app.settings.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class BaseCompanyInfoViewContent(
    val fragment: PreferencesHolderFragment,
    val changedFlags: Int,
) : (Composer, Int) -> Unit
{
    override fun invoke(composer: Composer, unused: Int) {
        // Re-invokes BaseCompanyInfoView with the lowest changed bit set; the second argument is
        // unused.
        fragment.BaseCompanyInfoView(composer, updateChangedFlags(changedFlags or 1))
    }
}
