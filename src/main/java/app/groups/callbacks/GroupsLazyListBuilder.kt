package app.groups.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupItemsDefault1
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupItemsDefault3
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupItemsDefault4
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

class GroupsLazyListBuilder(
    private val groups: List<GroupModel>,
    private val fragment: MultiGroupControlFragment,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // One item per group. With a null key, items are keyed by position, so reordering groups
        // does not carry item state along with them.
        scope.items(
            count = groups.size,
            key = null,
            contentType = GroupItemsDefault3(GroupItemsDefault1, groups),
            itemContent = GroupItemsDefault4(groups, fragment),
        )
    }
}
