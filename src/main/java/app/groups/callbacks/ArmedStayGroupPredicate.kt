/*
 * Passes a list of group ids only when it holds the captured groupId and the repository's group
 * for that id reports armed-stay.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository

class ArmedStayGroupPredicate(
    private val groupId: Int,
) : Predicate<List<Int>> {
    override fun test(list: List<Int>): Boolean {
        var result = false
        if (list.contains(groupId)) {
            val states = GroupsRepository.findGroup(groupId)
            // A group that is not found gives false.
            if (states?.isArmedStay() == true) {
                result = true
            }
        }
        return result
    }
}
