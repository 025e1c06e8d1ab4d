@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.groups.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

class GroupsWithImagesComposable(
    private val fragment: MultiGroupControlFragment,
    private val groups: List<GroupModel>,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored; the groups list and flags captured at construction
     * are reused, so a new list needs a new instance.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // re-invoke with the force bit set on the captured flags
        fragment.GroupsWithImages(groups, composer, updateChangedFlags(changedFlags or 1))
    }
}
