/*
 * Asks the fragment to refresh its group models each time it is invoked.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class RefreshGroupAction(private val fragment: MultiGroupControlFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshGroupModels()
    }
}
