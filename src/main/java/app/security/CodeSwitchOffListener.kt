/*
 * A switch change callback that leaves every state change without effect.
 */
package app.security

import android.widget.CompoundButton

internal object CodeSwitchOffListener : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, checked: Boolean) {
        // No operation
    }
}
