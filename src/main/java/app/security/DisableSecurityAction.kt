/*
 * Stores biometry as off, turns both login switches off, then has the fragment rebuild its PIN
 * switch and update edit-code visibility.
 */
package app.security

import org.dorbezo.ismcpro.databinding.FragmentAppSecuritySettingsBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment

internal class DisableSecurityAction(
    private val binding: FragmentAppSecuritySettingsBinding,
    private val fragment: AppSecurityFragment
) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is not attached, so this must run while it is
        // attached.
        Preferences(fragment.requireContext()).apply {
            saveBiometry(false)
            // The code switch gets an empty listener before its state changes, so any change
            // callback does nothing.
            binding.fieldViewSwitchLoginWithCode.setSwitchChangedValue(CodeSwitchOffListener)
            binding.fieldViewSwitchLoginWithCode.setSwitchState(false)
            binding.fieldViewSwitchLoginWithBiometry.setSwitchState(false)
            fragment.setupPinSwitch()
            fragment.updateEditCodeVisibility()
        }
    }
}
