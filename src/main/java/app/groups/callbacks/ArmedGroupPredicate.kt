/*
 * RxJava filter that lets an emitted list through only when it contains the group id and that
 * group is armed.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository

class ArmedGroupPredicate<T : Any>(private val groupId: Int): Predicate<T> {
    override fun test(t: T): Boolean {
        // A group missing from the repository gives null, which is not equal to true, so the test
        // fails.
        return ((t as List<Int>).contains(groupId) && GroupsRepository.findGroup(groupId)?.isArmed() == true)
    }
}
