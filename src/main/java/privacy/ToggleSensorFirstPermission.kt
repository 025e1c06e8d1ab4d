/*
 * Sends the view model a copy of the captured permissions with attachedUsersCanViewPhotos set to
 * the toggled value and other fields unchanged.
 */
package privacy

import org.dorbezo.ismcpro.model.privacy.PirCamPermissions
import org.dorbezo.ismcpro.presentation.settings.privacy.PrivacyFragment

internal class ToggleSensorFirstPermission(
    private val fragment: PrivacyFragment,
    private val permissions: PirCamPermissions
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.viewModel.changeSensorPermission(
            permissions.copy(attachedUsersCanViewPhotos = it)
        )
    }
}
