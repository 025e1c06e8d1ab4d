package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

/** Ключ элемента списка: применяет transform к элементу с индексом index. */
class GroupsWithImagesItemLookup(
    private val transform: (GroupModel) -> Any,
    private val items: List<GroupModel>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items, so the list's item count must
     * come from this same items list.
     */
    override fun invoke(index: Int): Any = transform(items[index])
}
