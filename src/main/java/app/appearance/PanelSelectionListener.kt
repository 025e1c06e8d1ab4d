/*
 * Ignores the pair it receives and copies the repository's current selected panel into the
 * fragment, doing nothing while the fragment has no context.
 */
package app.appearance

import kotlin.Pair
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.settings.appearance.AppAppearanceFragment

class PanelSelectionListener(private val fragment: AppAppearanceFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(it: Pair<*, *>) {
        if (fragment.context == null) return
        fragment.selectedPanel = PanelsRepository.selectedPanel
    }
}
