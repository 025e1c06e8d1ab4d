package app.panelsettings.callbacks

import org.dorbezo.ismcpro.presentation.settings.panelsettings.PanelDevicesViewModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.RepositoryType

/**
 * Signals a panel reset by posting an empty list tagged Panel directly to the view model's
 * isNeedToUpdate, whatever the Boolean value.
 */
class PanelResetObserver(private val viewModel: PanelDevicesViewModel) : (Boolean) -> Unit {
    override fun invoke(isReset: Boolean) {
        viewModel.isNeedToUpdate.postValue(Pair(listOf<Int>(), RepositoryType.Panel))
    }
}
