package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel

/** Лямбда отметки группы: передаёт индекс и состояние в actionOnGroupCheck модели. */
class GroupCheckListener(
    private val model: GroupModel,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Passes model.index, the group's stored index, not its position in the list being shown.
        model.actionOnGroupCheck(model.index, checked)
    }
}
