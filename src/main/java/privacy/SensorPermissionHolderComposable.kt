/*
 * Wraps the fragment's SensorPermissionHolder call as a composable lambda that always passes the
 * permissions given at construction.
 */
package privacy

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.model.privacy.PirCamPermissions
import org.dorbezo.ismcpro.presentation.settings.privacy.PrivacyFragment

internal class SensorPermissionHolderComposable(
    private val fragment: PrivacyFragment,
    private val permissions: PirCamPermissions
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        fragment.SensorPermissionHolder(permissions)
    }

}
