/*
 * Refreshes the fragment's state on every boolean, whether it is true or false.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class RefreshPanelsOnBoolean(val fragment: PanelStateGroupFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.refreshState()
    }
}
