/*
 * A composable callable that renders the fragment's panel selector from panelModels, which it
 * reads again on each invocation.
 */
package app.groups.callbacks

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class ActionButtonsContent(private val fragment: MultiGroupControlFragment) {
    @Composable
    operator fun invoke() {
        fragment.PanelSelector(fragment.panelModels)
    }
}
