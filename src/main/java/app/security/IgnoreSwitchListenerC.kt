/*
 * A switch change callback that does nothing, whatever state it receives.
 */
package app.security

import android.widget.CompoundButton

internal object IgnoreSwitchListenerC : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, isOn: Boolean) {
        // Ignored
    }
}
