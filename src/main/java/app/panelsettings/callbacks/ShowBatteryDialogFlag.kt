/*
 * A callback that writes true into a shared Compose boolean. It is the counterpart of the hide and
 * dismiss flag callbacks.
 */
package app.panelsettings.callbacks

import androidx.compose.runtime.MutableState

class ShowBatteryDialogFlag(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
