package app.groups.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class PanelSelectorPreviewContent(
    private val fragment: MultiGroupControlFragment,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed argument is ignored. Bit 0 is forced on the captured flags, so 0b0110
     * becomes 0b0111.
     */
    override fun invoke(composer: Composer, changed: Int) {
        fragment.PanelSelectorPreview(composer, updateChangedFlags(changedFlags or 0b0001))
    }
}
