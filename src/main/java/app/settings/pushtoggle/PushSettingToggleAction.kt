/*
 * Handles a push-setting result for the fragment's arm/disarm switch.
 */
package app.settings.pushtoggle

import org.dorbezo.ismcpro.presentation.settings.notifications.pushsettings.PushSettingsFragment

class PushSettingToggleAction(private val fragment: PushSettingsFragment, private val enabled: Boolean) : Function1<Boolean?, Unit> {
    override fun invoke(t: Boolean?) {
        fragment.armDisarmPending.value = false
        // The pending flag is cleared on every call, while armDisarmEnabled changes only when t is
        // true.
        if (t == true) fragment.armDisarmEnabled.value = enabled
    }
}
