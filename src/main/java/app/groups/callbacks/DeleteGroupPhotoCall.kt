package app.groups.callbacks

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment

class DeleteGroupPhotoCall(
    private val photoName: String,
    private val fragment: ChangeGroupImageDialogFragment
) : (AccountServerApi) -> Any? {
    override fun invoke(it: AccountServerApi): Any {
        // -1 is sent as the serial number when panel is null, and as the index when groupIndex is
        // null.
        return it.deleteGroupPhoto(photoName, fragment.panel?.serialNumberLong ?: -1L, fragment.groupIndex ?: -1)
    }
}
