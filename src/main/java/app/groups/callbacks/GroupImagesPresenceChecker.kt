/*
 * A list callback that first refreshes the group models and then asks the view model to check for
 * group images.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupImagesPresenceChecker(private val fragment: MultiGroupControlFragment) : (List<Any?>) -> Unit {
    override fun invoke(groupId: List<Any?>) {
        // The model refresh runs before the image check; the list contents are not read.
        fragment.refreshGroupModels()
        fragment.viewModel.checkGroupImagesPresence()
    }
}
