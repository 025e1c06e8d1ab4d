/*
 * A switch change callback that takes no action on any change.
 */
package app.security

import android.widget.CompoundButton

internal object CodeSwitchListener : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, checked: Boolean) {
        // Ignore
    }
}
