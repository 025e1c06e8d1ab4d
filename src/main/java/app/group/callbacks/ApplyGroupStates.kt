/*
 * Receives possibly-null group states, checks the fragment's connection first, stores a non-null
 * group or blanks the caption on null, and always refreshes afterwards.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class ApplyGroupStates(val fragment: PanelStateGroupFragment) : (GroupPanelStates?) -> Unit {
    override fun invoke(g: GroupPanelStates?) {
        fragment.checkForConnection()
        if (g != null)
            fragment.currentGroup = g
        if (g == null)
            fragment.setPanelGroupCaption("")
        fragment.refreshState()
    }
}
