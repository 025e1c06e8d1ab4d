/*
 * Turns the current PinVariant into the texts, button visibilities and cancelability of a PIN
 * entry screen, and checks whether the device can do biometric sign-in. The caller sets pinVariant
 * first, and each pick method then branches on it; the nullable string ids can be passed to
 * visibilityByText.
 */
package org.dorbezo.ismcpro.presentation.protection

import android.app.Application
import android.view.View
import androidx.biometric.BiometricManager
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class EnablePinViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Must be assigned before any pick method runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pinVariant: PinVariant

    fun isPossibleBiometry(): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Only BIOMETRIC_SUCCESS counts, so any other status, such as no hardware or nothing
        // enrolled, gives false.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> true
            else -> false
        }
    }

    /**
     * A null isRepeatPin is handled like false, so PreferencesEnable then gets the first-entry
     * hint; LoginRegular, LoginFirst and EditPin get null.
     */
    fun pickHint(isRepeatPin: Boolean?): Int? = when (pinVariant) {
        PinVariant.PreferencesEnable ->
            when (isRepeatPin) {
                true -> R.string.features_enable_pin_hint_repeat
                else -> R.string.features_enable_pin_hint
            }
        PinVariant.PreferencesDisable ->
            R.string.features_enable_pin_hint_disable

        PinVariant.EnableBiometry ->
            R.string.features_enable_biometry_hint
        else -> null
    }

    fun pickTitle(isRepeatPin: Boolean?): Int? = when (pinVariant) {
        PinVariant.LoginRegular ->
            R.string.features_enable_pin_title_login

        PinVariant.LoginFirst -> {
            when (isRepeatPin) {
                true -> R.string.features_enable_pin_title_repeat
                else -> R.string.features_enable_pin_title_set
            }
        }
        // EditPin picks the enter-current-pin text first and switches to the set title once
        // isRepeatPin is true.
        PinVariant.EditPin -> {
            when (isRepeatPin) {
                true -> R.string.features_enable_pin_title_set
                else -> R.string.features_enter_current_pin
            }
        }
        else -> null
    }

    /**
     * LoginRegular is the only variant that cannot be cancelled, and it also hides its close and
     * cancel buttons.
     */
    fun pickIsCancelableDialog() = when (pinVariant) {
        PinVariant.LoginRegular -> false
        else -> true
    }

    fun pickCloseVisibility(): Int = when (pinVariant) {
        PinVariant.LoginRegular -> View.GONE
        else -> View.VISIBLE
    }

    fun pickForgotPinVisibility(): Int = when (pinVariant) {
        PinVariant.LoginRegular -> View.VISIBLE
        else -> View.GONE
    }

    fun pickCancelVisibility(): Int = when (pinVariant) {
        PinVariant.LoginRegular -> View.GONE
        else -> View.VISIBLE
    }

    fun pickBiometryCheckboxVisibility(): Int = when (pinVariant) {
        // Shown only for LoginFirst, and only when isPossibleBiometry returns true.
        PinVariant.LoginFirst -> when (isPossibleBiometry()) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        else -> View.GONE
    }

    fun removePinFromStorage() = Preferences(context).savePin(null)

    /**
     * Turns a null id from pickHint or pickTitle into GONE and any real id into VISIBLE.
     */
    fun visibilityByText(title: Int?) = if (title != null) View.VISIBLE else View.GONE
}
