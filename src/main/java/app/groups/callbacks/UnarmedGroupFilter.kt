/*
 * Passes an id list only when it contains the dialog's groupIndex and that group is found and not
 * armed.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

// Filter for unarmed groups
class UnarmedGroupFilter(
    private val fragment: GroupStateDialogFragment,
) : Predicate<List<Any?>> {

    override fun test(successfulIds: List<Any?>): Boolean {
        if (successfulIds.contains(fragment.groupIndex)) {
            val group = GroupsRepository.findGroup(fragment.groupIndex)
            // A missing group yields null, and null == false is false, so unknown groups are
            // rejected.
            return group?.isArmed() == false
        }
        return false
    }
}
