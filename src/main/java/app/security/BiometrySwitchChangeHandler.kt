/*
 * A switch change callback that ignores the button and passes only the new checked state to the
 * fragment's processBiometryChange. The same fragment receives every change.
 */
package app.security

import android.widget.CompoundButton
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment

internal class BiometrySwitchChangeHandler(private val fragment: AppSecurityFragment) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(button: CompoundButton, isChecked: Boolean) {
        fragment.processBiometryChange(isChecked)
    }
}
