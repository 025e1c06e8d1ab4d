package app.groups.callbacks

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

class GroupsWithImagesComposable(
    private val fragment: MultiGroupControlFragment,
    private val groups: List<GroupModel>,
) {
    /**
     * The groups list captured at construction is reused, so a new list needs a new instance.
     */
    @Composable
    operator fun invoke() {
        fragment.GroupsWithImages(groups)
    }
}
