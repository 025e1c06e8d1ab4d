/*
 * Callable that asks the multi-group control fragment to rebuild its dynamic UI, so it can be
 * passed to runOnUiThread.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class DynamicUiRefresh(private val fragment: MultiGroupControlFragment) : () -> Unit {
    override fun invoke() {
        fragment.setDynamicUi()
    }
}
