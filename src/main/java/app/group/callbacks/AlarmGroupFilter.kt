/*
 * Rx predicate that passes an index list only when it holds the view model's group index and that
 * group, found in GroupsRepository, reports an alarm; an unknown group gives false.
 */
package app.group.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class AlarmGroupFilter(
    private val viewModel: GroupStateViewModel,
) : Predicate<List<Int>> {
    override fun test(it: List<Int>): Boolean {
        return it.contains(viewModel.groupIndex) && GroupsRepository
            .findGroup(viewModel.groupIndex)
            ?.isAlarm()
            ?: false
    }
}
