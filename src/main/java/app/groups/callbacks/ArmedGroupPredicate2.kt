/*
 * Lets an Rx stream pass a list of group indexes only when it holds the dialog's current group and
 * the repository reports that group armed.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class ArmedGroupPredicate2(
    private val fragment: GroupStateDialogFragment,
) : Predicate<List<Int>> {
    override fun test(list: List<Int>): Boolean {
        var result = false
        // The fragment's groupIndex is read on every test, so it follows the dialog's current
        // group.
        if (list.contains(fragment.groupIndex)) {
            val states = GroupsRepository.findGroup(fragment.groupIndex)
            // A group not found gives null, so the test yields false.
            if (states?.isArmed() == true) {
                result = true
            }
        }
        return result
    }
}
