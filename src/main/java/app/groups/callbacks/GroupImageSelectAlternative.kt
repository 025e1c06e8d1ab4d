/*
 * Click callback with the same effect as GroupImageSelectAction: it stores this image's id in the
 * dialog fragment's selectedImageId value.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupImageInfo

class GroupImageSelectAlternative(
    private val fragment: ChangeGroupImageDialogFragment,
    private val imageInfo: GroupImageInfo
) : () -> Unit {
    override fun invoke() {
        fragment.selectedImageId.value = imageInfo.id
    }
}
