/*
 * A Unit callback that calls armAway on the multi-group fragment each time it is invoked.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupsReloadAction(private val fragment: MultiGroupControlFragment) : () -> Unit {
    override fun invoke() {
        fragment.armAway()
    }
}
