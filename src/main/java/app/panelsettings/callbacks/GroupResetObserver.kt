/*
 * On a group reset signal, sends an empty list tagged Group to notifyUpdate; the Boolean value
 * itself is never read.
 */
package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesViewModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.RepositoryType

class GroupResetObserver(private val viewModel: PanelDevicesViewModel) : (Boolean) -> Unit {
    override fun invoke(isReset: Boolean) {
        viewModel.notifyUpdate(listOf<Int>(), RepositoryType.Group)
    }
}
