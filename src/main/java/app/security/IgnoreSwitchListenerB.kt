/*
 * A switch change callback with an empty body, ignoring each change.
 */
package app.security

import android.widget.CompoundButton

internal object IgnoreSwitchListenerB : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, isOn: Boolean) {
        // Ignored
    }
}
