/*
 * Refreshes the fragment's group models first, then has the view model check whether group images
 * are present.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class RefreshGroupImagesAction(private val fragment: MultiGroupControlFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshGroupModels()
        fragment.viewModel.checkGroupImagesPresence()
    }
}
