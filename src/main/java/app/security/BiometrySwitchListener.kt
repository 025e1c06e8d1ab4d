/*
 * A switch change callback whose body does nothing when invoked.
 */
package app.security

import android.widget.CompoundButton

internal object BiometrySwitchListener : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, checked: Boolean) {
        // Ignore
    }
}
