/*
 * Renders one entry of a lazy list: it looks up the group model at the given index and passes it
 * to the fragment's GroupWithImageItem composable.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

/** Контент элемента списка групп с изображениями: отрисовывает группу. */
class GroupsWithImagesItemContent(
    private val models: List<GroupModel>,
    private val fragment: MultiGroupControlFragment,
) {
    @Composable
    operator fun invoke(self: LazyItemScope, index: Int) {
        // The index must lie in 0 until models.size, or List.get throws IndexOutOfBoundsException.
        val model = models[index]
        fragment.GroupWithImageItem(model)
    }
}
