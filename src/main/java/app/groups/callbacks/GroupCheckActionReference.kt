/*
 * Turns a group checkbox change, given as group index and checked flag, into a call to the
 * fragment's actionOnGroupCheck.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupCheckActionReference(
    private val fragment: MultiGroupControlFragment,
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        fragment.actionOnGroupCheck(index, checked)
    }
}
