/*
 * A switch change callback that ignores every call.
 */
package app.security

import android.widget.CompoundButton

internal object IgnoreSwitchListener : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, checked: Boolean) {
        // Ignore
    }
}
