/*
 * A Unit callback that calls armStay on the multi-group fragment each time it runs.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class MultiGroupRefreshAction(private val fragment: MultiGroupControlFragment) : () -> Unit {
    override fun invoke() {
        fragment.armStay()
    }
}
