/*
 * A Pair callback that runs processState only while the fragment has a context; the pair's
 * contents are never read.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

// Callback for state processing
class StateProcessingAction(private val fragment: MultiGroupControlFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(any: Pair<*, *>) {
        fragment.context?.let { fragment.processState() }
    }
}
