/*
 * Fills a lazy list with one item per group model, drawing each through
 * GroupsWithImagesItemContent and choosing its content type through
 * GroupsWithImagesItemNullableLookup.
 */
package app.groups.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupsWithImagesItemContent
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupsWithImagesItemKeyNull
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupsWithImagesItemNullableLookup
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

/**
 * The groups list is captured at construction, so a changed list needs a new builder.
 */
class GroupsLazyListBuilder(
    private val groups: List<GroupModel>,
    private val fragment: MultiGroupControlFragment,
) {
    operator fun invoke(scope: LazyListScope) {
        // For three groups, count is 3 and the items get indexes 0, 1 and 2. With key null, items
        // are keyed by position, so any per-item state stays with the index and does not follow
        // the group when groups move.
        scope.items(
            count = groups.size,
            key = null,
            contentType = GroupsWithImagesItemNullableLookup(GroupsWithImagesItemKeyNull, groups),
            itemContent = { index -> GroupsWithImagesItemContent(groups, fragment)(this, index) },
        )
    }
}
