/*
 * Turns the login-with-code switch on, then has the fragment rebuild its PIN switch and update
 * edit-code visibility.
 */
package app.security

import org.dorbezo.ismcpro.databinding.FragmentAppSecuritySettingsBinding
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment

internal class DisableCodeAction(
    private val binding: FragmentAppSecuritySettingsBinding,
    private val fragment: AppSecurityFragment
) : () -> Unit {
    override fun invoke() {
        // The listener is replaced before the state is set, so any callback that setSwitchState
        // fires reaches an empty one.
        binding.fieldViewSwitchLoginWithCode.setSwitchChangedValue(IgnoreSwitchListenerC)
        binding.fieldViewSwitchLoginWithCode.setSwitchState(true)
        fragment.setupPinSwitch()
        fragment.updateEditCodeVisibility()
    }
}
