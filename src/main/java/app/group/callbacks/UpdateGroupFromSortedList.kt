/*
 * Ignores the emitted list and reloads the group at the view model's position from the
 * repository's sorted groups, then notifies.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class UpdateGroupFromSortedList(val groupViewModel: GroupStateViewModel) :
    (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        // Whether the group was null or not, it is replaced by the entry at position; a position
        // past the end, such as 5 with 3 groups, leaves it null.
        if (groupViewModel.group == null) {
            groupViewModel.group = GroupsRepository.getSortedGroups().getOrNull(groupViewModel.position)
            groupViewModel.notifyUpdate()
        } else if (groupViewModel.group != null) {
            groupViewModel.group = GroupsRepository.getSortedGroups().getOrNull(groupViewModel.position)
            groupViewModel.notifyUpdate()
        }
    }
}
