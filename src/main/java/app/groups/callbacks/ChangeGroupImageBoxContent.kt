package app.groups.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupImageInfo

class ChangeGroupImageBoxContent(
    private val fragment: ChangeGroupImageDialogFragment,
    private val imageInfo: GroupImageInfo,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val additionalFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed argument is ignored. Bit 0 is forced on the captured changedFlags, so
     * 0b0100 becomes 0b0101.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // additionalFlags is passed through unchanged.
        fragment.GroupImageBox(
            imageInfo,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 0b0001),
            additionalFlags
        )
    }
}
