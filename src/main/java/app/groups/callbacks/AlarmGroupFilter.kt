package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository

// Passes when the group is among the ids and its state is alarm
class AlarmGroupFilter(private val groupId: Int) : Predicate<List<Any?>> {
    /**
     * The id is matched by equality against the list. The result is false if the id is absent, no
     * group is found, or the group is not in alarm.
     */
    override fun test(successfulIds: List<Any?>): Boolean {
        if (successfulIds.contains(groupId)) {
            val group = GroupsRepository.findGroup(groupId)
            return group?.isAlarm() == true
        }
        return false
    }
}
