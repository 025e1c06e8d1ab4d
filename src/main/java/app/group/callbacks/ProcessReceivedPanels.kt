/*
 * Checks the fragment's connection before handing the received pair, with its list of panels, to
 * the fragment for processing.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class ProcessReceivedPanels(val fragment: PanelStateGroupFragment) : (Pair<*, List<*>>) -> Unit {
    override fun invoke(it: Pair<*, List<*>>) {
        fragment.checkForConnection()
        fragment.processReceivedPanels(it)
    }
}
