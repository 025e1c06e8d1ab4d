/*
 * Drives the app security settings screen, where login with a PIN code and with biometry is
 * switched on or off. onStart reads Preferences to set both switches, hides the biometry switch
 * when the device cannot authenticate, shows the edit-code field only while security is enabled,
 * and attaches the handlers. A user toggle is not applied directly: the switch is put back to its
 * old state and an EnablePinDialogFragment is shown, and only that dialog's callback moves the
 * switch to the new state. Each programmatic state change first swaps the handler for a no-op and
 * reattaches it afterwards, so the change is not handled as a user toggle.
 */
package org.dorbezo.ismcpro.presentation.settings.appsecurity

import android.view.View
import androidx.biometric.BiometricManager
import app.soltavo.handlers.FragmentDialogClickListener
import app.soltavo.handlers.MultiActionClickListener
import app.ui.listeners2.FragmentClickListener
import app.ui.listeners2.ViewClickListener
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentAppSecuritySettingsBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.protection.PinVariant
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.supportFragmentManager
import org.dorbezo.ismcpro.utils.viewBinding

class AppSecurityFragment : BaseFragment(R.layout.fragment_app_security_settings), AnalyzableScene {

    private val binding by viewBinding(FragmentAppSecuritySettingsBinding::bind)
    /**
     * Scene reported by logFirebaseAnalyticsEvent on each onResume.
     */
    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.PasswordsAndLogin

    /**
     * Reads the stored security flag on each call, so callers run it after anything that changes
     * that flag. While security is off, the field is hidden with GONE and takes no space.
     */
    fun updateEditCodeVisibility() {
        val isEnabledSecurity = Preferences(requireContext()).isEnabledSecurity()
        with (binding) {
            fieldViewEditCode.visibility = if (isEnabledSecurity) View.VISIBLE else View.GONE
            fieldViewEditCode.setCardBackground(R.drawable.card_no_radius)
            fieldViewEditCode.showBottomLine()
        }
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // Preferences are read again on every start, so changes made while the screen was
            // stopped show on return.
            fieldViewSwitchLoginWithCode.setSwitchState(Preferences(requireContext()).isEnabledSecurity())
            fieldViewSwitchLoginWithCode.setCardBackground(R.drawable.card_top_radius_5)
            fieldViewSwitchLoginWithCode.showBottomLine()

            val isEnabledBiometry = Preferences(requireContext()).isEnabledBiometry()
            // A null biometry setting counts as off.
            fieldViewSwitchLoginWithBiometry.setSwitchState(isEnabledBiometry ?: false)
            fieldViewSwitchLoginWithBiometry.showHint()
            fieldViewSwitchLoginWithBiometry.setHintText(R.string.features_settings_biometry)

            BiometricManager.from(requireContext()).apply {
                // Any result other than BIOMETRIC_SUCCESS hides the biometry switch, whatever the
                // stored setting.
                val isVisible = canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
                if (isVisible) {
                    fieldViewSwitchLoginWithBiometry.showBottomLine()
                }
                fieldViewSwitchLoginWithBiometry.visibility = if (isVisible) View.VISIBLE else View.GONE
            }

            updateEditCodeVisibility()

            btnDeleteAccount.text = "${getString(R.string.features_delete)} ${AuthorizedUser.email.orEmpty()}"
            ivBackButton.setOnClickListener(ViewClickListener(this@AppSecurityFragment, 2))

            // Switch handlers are attached only after the initial states above are set, so
            // restoring those states does not open a PIN dialog.
            setupPinSwitch()

            setBiometryAction()
            fieldViewEditCode.setOnClickListener(MultiActionClickListener(this@AppSecurityFragment, 2))
            fieldViewEditPassword.setOnClickListener(FragmentClickListener(2, this@AppSecurityFragment))
            btnDeleteAccount.setOnClickListener(FragmentDialogClickListener(2, this@AppSecurityFragment))
        }
    }

    fun setBiometryAction() {
        binding.fieldViewSwitchLoginWithBiometry.setSwitchChangedValue { _, isChecked ->
            processBiometryChange(isChecked)
        }
    }

    /**
     * Turning biometry off is saved at once, with no dialog. Turning it on saves nothing here: the
     * switch is reset to off and the PIN dialog opens. Only the dialog's callback sets the switch
     * on and saves true, so if that callback never runs the switch stays off.
     */
    fun processBiometryChange(isChecked: Boolean) {
        if (isChecked) {
            with(binding) {
                // The switch stays off until the PIN dialog confirms the change
                fieldViewSwitchLoginWithBiometry.setSwitchChangedValue { _, _ -> }
                fieldViewSwitchLoginWithBiometry.setSwitchState(false)
                setBiometryAction()
                val dialog = EnablePinDialogFragment.newInstance(PinVariant.EnableBiometry) {
                    fieldViewSwitchLoginWithBiometry.setSwitchChangedValue { _, _ -> }
                    fieldViewSwitchLoginWithBiometry.setSwitchState(true)
                    setBiometryAction()
                    // The confirmed choice is stored, so the next start reads it back.
                    Preferences(requireContext()).saveBiometry(true)
                }
                CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
            }
        } else {
            Preferences(requireContext()).saveBiometry(isChecked)
        }
    }

    /**
     * Called again after every programmatic setSwitchState on this switch, to restore the real
     * handler after the no-op.
     */
    fun setupPinSwitch() {
        binding.fieldViewSwitchLoginWithCode.setSwitchChangedValue { _, isChecked ->
            if (isChecked) {
                processEnablePin()
            } else {
                processDisablePin()
            }
        }
    }

    /**
     * Holds the switch off while the PIN dialog is open. The confirmation callback writes no
     * preference itself; it turns the switch on and calls updateEditCodeVisibility, which shows
     * the edit-code field only if the stored security flag is now enabled.
     */
    private fun processEnablePin() {
        with(binding) {
            fieldViewSwitchLoginWithCode.setSwitchChangedValue { _, _ -> }
            fieldViewSwitchLoginWithCode.setSwitchState(false)
            setupPinSwitch()
            val dialog = EnablePinDialogFragment.newInstance(PinVariant.PreferencesEnable) {
                fieldViewSwitchLoginWithCode.setSwitchChangedValue { _, _ -> }
                fieldViewSwitchLoginWithCode.setSwitchState(true)
                setupPinSwitch()
                updateEditCodeVisibility()
            }
            CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
        }
    }

    /**
     * Holds the switch on until the PIN dialog confirms. On confirmation, the stored PIN is
     * cleared, biometry is saved as off and both switches are turned off, so this path disables
     * biometry along with the PIN.
     */
    private fun processDisablePin() {
        with(binding) {
            fieldViewSwitchLoginWithCode.setSwitchChangedValue { _, _ -> }
            fieldViewSwitchLoginWithCode.setSwitchState(true)
            setupPinSwitch()
            val dialog = EnablePinDialogFragment.newInstance(PinVariant.PreferencesDisable) {
                // Security is on while a PIN is stored, so the PIN is removed; biometry needs the
                // PIN and goes off with it.
                Preferences(requireContext()).apply {
                    savePin(null)
                    saveBiometry(false)
                }
                fieldViewSwitchLoginWithBiometry.setSwitchChangedValue { _, _ -> }
                fieldViewSwitchLoginWithBiometry.setSwitchState(false)
                setBiometryAction()
                fieldViewSwitchLoginWithCode.setSwitchChangedValue { _, _ -> }
                fieldViewSwitchLoginWithCode.setSwitchState(false)
                setupPinSwitch()
                updateEditCodeVisibility()
            }
            CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
        }
    }

}
