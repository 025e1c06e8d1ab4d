/*
 * A composable callable that draws the groups-with-images view from the fragment's groupModels,
 * reading them afresh on each invocation.
 */
package app.groups.callbacks

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupsWithImagesContent(
    private val fragment: MultiGroupControlFragment,
) {

    @Composable
    operator fun invoke() {
        fragment.GroupsWithImages(fragment.groupModels)
    }
}
