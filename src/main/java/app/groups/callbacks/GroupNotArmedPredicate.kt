/*
 * RxJava predicate that passes a list only if it contains groupId and that group exists in
 * GroupsRepository and is not armed; unknown groups yield false.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository

class GroupNotArmedPredicate(
    private val groupId: Int
) : Predicate<List<Int>> {
    override fun test(list: List<Int>): Boolean {
        return (list.contains(groupId) &&
                ((GroupsRepository.findGroup(groupId) ?: return false)).isArmed().not())
    }
}
