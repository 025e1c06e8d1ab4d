/*
 * On true, shows the error dialog with the view model's current error text, or empty if none;
 * false does nothing.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class ShowErrorTextOnTrue(val fragment: PanelStateGroupFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it)
            fragment.showErrorDialog(fragment.viewModel.errorText.value ?: "")
    }
}
