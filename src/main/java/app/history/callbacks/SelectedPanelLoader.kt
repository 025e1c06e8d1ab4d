/*
 * Loads the repository's selected panel into the fragment, then runs its panel action.
 */
package app.history.callbacks

import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.history.HistoryFragment

internal class SelectedPanelLoader(
    private val fragment: HistoryFragment,
) : (Pair<Boolean, *>) -> Unit {
    override fun invoke(p1: Pair<Boolean, *>) {
        // Does nothing when the fragment has no context.
        if (fragment.context != null) {
            fragment.accountPanel = PanelsRepository.selectedPanel
            fragment.actionWithPanel()
        }
    }
}
