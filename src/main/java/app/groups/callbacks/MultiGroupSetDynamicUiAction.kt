/*
 * Reruns the fragment's dynamic UI setup through setDynamicUi on each invocation.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class MultiGroupSetDynamicUiAction(private val fragment: MultiGroupControlFragment) : () -> Unit {
    override fun invoke() {
        fragment.setDynamicUi()
    }
}
