/*
 * A Boolean callback that rebuilds the fragment's dynamic UI on every call.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class DynamicUiToggleHandler(
    private val fragment: MultiGroupControlFragment,
) : (Boolean) -> Unit {

    /**
     * The flag is ignored; true and false trigger the same refresh.
     */
    override fun invoke(enabled: Boolean) {
        fragment.setDynamicUi()
    }
}
