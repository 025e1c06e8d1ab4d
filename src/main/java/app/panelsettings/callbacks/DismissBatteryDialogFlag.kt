/*
 * A callback that writes false into a shared Compose boolean state, so anything reading it
 * recomposes.
 */
package app.panelsettings.callbacks

import androidx.compose.runtime.MutableState

class DismissBatteryDialogFlag(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
