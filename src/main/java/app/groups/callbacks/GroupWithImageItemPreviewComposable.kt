@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.groups.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment

class GroupWithImageItemPreviewComposable(
    private val fragment: MultiGroupControlFragment,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored; only the flags captured at construction are passed
     * on.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // re-invoke with the force bit set on the captured flags
        fragment.GroupWithImageItemPreview(composer, updateChangedFlags(changedFlags or 1))
    }
}
