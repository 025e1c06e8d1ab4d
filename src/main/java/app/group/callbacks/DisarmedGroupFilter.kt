/*
 * Rx predicate passing only when the emitted list holds the view model's group index and that
 * group is found and not armed.
 */
package app.group.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class DisarmedGroupFilter<T : Any>(val groupState: GroupStateViewModel) : Predicate<T> {
    /**
     * An unknown group gives false; a non-List emission throws on the cast.
     */
    override fun test(list: T): Boolean =
        (list as List<*>).contains(groupState.groupIndex)
                && GroupsRepository.findGroup(groupState.groupIndex)?.let { !it.isArmed() } ?: false
}
