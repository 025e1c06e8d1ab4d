/*
 * Wraps one image entry of the group image dialog as a composable callable object, so that the
 * fragment's image box can be handed around and drawn later.
 */
package app.groups.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupImageInfo

/**
 * The fragment, image and modifier are fixed at construction, so drawing something else needs a
 * new instance.
 */
class ChangeGroupImageBoxContent(
    private val fragment: ChangeGroupImageDialogFragment,
    private val imageInfo: GroupImageInfo,
    private val modifier: Modifier,
) {
    /**
     * Draws the image box of imageInfo with the modifier captured at construction.
     */
    @Composable
    operator fun invoke() {
        fragment.GroupImageBox(
            imageInfo,
            modifier
        )
    }
}
