/*
 * Clears the view model's loading flag; loadAllPermissions passes it as the failure action.
 */
package org.dorbezo.ismcpro.viewmodel.privacy

class HideLoadingAction(

    private val model: PrivacySettingsViewModel
) : () -> Unit {

    override fun invoke() {
        model.isLoading().value = false
    }
}
