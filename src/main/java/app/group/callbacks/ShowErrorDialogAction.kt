/*
 * No-argument callback that opens the fragment's error dialog with an empty message.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class ShowErrorDialogAction(val fragment: PanelStateGroupFragment) : () -> Unit {
    override fun invoke() {
        fragment.showErrorDialog("")
    }
}
