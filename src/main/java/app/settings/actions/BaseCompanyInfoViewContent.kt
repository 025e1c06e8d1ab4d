/*
 * Holds a fragment and renders its BaseCompanyInfoView from a composable invoke, so the same
 * content can be recomposed on demand.
 */
package app.settings.actions

import androidx.compose.runtime.Composable

import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class BaseCompanyInfoViewContent(
    val fragment: PreferencesHolderFragment,
    val changedFlags: Int,
)
{
    @Composable
    fun invoke() {
        // Re-invokes BaseCompanyInfoView.
        fragment.BaseCompanyInfoView()
    }
}
