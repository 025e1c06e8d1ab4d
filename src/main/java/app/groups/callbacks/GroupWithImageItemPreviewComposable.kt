/*
 * Wraps the fragment's GroupWithImageItemPreview composable in an object, so it can be passed
 * around and called as a composable.
 */
package app.groups.callbacks

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupWithImageItemPreviewComposable(
    private val fragment: MultiGroupControlFragment,
) {
    /**
     * Draws the fragment's preview card.
     */
    @Composable
    operator fun invoke() {
        fragment.GroupWithImageItemPreview()
    }
}
