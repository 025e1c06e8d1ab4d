/*
 * A switch change callback that returns without acting on any change.
 */
package app.security

import android.widget.CompoundButton

internal object NoOpSwitchListener : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, checked: Boolean) {
        // Ignore
    }
}
