/*
 * RxJava predicate that passes an index list only if it contains the dialog fragment's group index
 * and that group, looked up in GroupsRepository, is armed-stay; a group missing from the
 * repository yields false.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class GroupArmedStayPredicate(
    private val fragment: GroupStateDialogFragment
) : Predicate<List<Int>> {
    override fun test(list: List<Int>): Boolean {
        return (list.contains(fragment.groupIndex) &&
                ((GroupsRepository.findGroup(fragment.groupIndex) ?: return false)).isArmedStay())
    }
}
