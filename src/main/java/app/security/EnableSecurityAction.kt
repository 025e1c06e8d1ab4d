/*
 * Turns both login switches on after giving each a do-nothing listener, then has the fragment
 * reapply its biometry action and PIN switch setup.
 */
package app.security

import org.dorbezo.ismcpro.databinding.FragmentAppSecuritySettingsBinding
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment

internal class EnableSecurityAction(
    private val binding: FragmentAppSecuritySettingsBinding,
    private val fragment: AppSecurityFragment
) : () -> Unit {
    override fun invoke() {
        // Both listeners are replaced before either state change, so any callbacks those changes
        // fire have no effect.
        binding.fieldViewSwitchLoginWithBiometry.setSwitchChangedValue(BiometrySwitchListener)
        binding.fieldViewSwitchLoginWithCode.setSwitchChangedValue(CodeSwitchListener)

        binding.fieldViewSwitchLoginWithBiometry.setSwitchState(true)
        binding.fieldViewSwitchLoginWithCode.setSwitchState(true)
        fragment.setBiometryAction()
        fragment.setupPinSwitch()
    }
}
