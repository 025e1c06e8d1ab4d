package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

/** Тип контента элемента списка: применяет transform к элементу с индексом index. */
class GroupsWithImagesItemNullableLookup(
    private val transform: (GroupModel) -> Any?,
    private val items: List<GroupModel>,
) : (Int) -> Any? {
    /**
     * Same range rule as GroupsWithImagesItemLookup, but transform may return null.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
