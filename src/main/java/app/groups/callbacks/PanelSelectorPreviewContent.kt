/*
 * Holds the multi-group control fragment so that its PanelSelectorPreview composable can be passed
 * as a callable object and drawn through invoke.
 */
package app.groups.callbacks

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class PanelSelectorPreviewContent(
    private val fragment: MultiGroupControlFragment,
) {
    /**
     * Draws the fragment's panel selector preview.
     */
    @Composable
    operator fun invoke() {
        fragment.PanelSelectorPreview()
    }
}
