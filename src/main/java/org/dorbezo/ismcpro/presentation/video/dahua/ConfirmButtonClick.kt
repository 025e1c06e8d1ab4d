/*
 * Handles the save click: when enabled, it sets loading and picks the work from which edits were
 * made.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ConfirmButtonClick(
    private val enabled: Boolean,
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        // A disabled button does nothing and leaves isLoading as it is.
        if (enabled) {
            fragment.isLoading.value = true
            // With both edits, the preference update is passed to the name change as its
            // follow-up, so it runs only when that step calls it.
            if (fragment.nameChanged && fragment.zonesChanged) {
                fragment.changeDeviceName(ConfirmButtonAfterNameChange(fragment))
            } else if (fragment.nameChanged) {
                fragment.changeDeviceName()
            } else if (fragment.zonesChanged) {
                fragment.updateCustomPreference()
            }
        }
    }
}
