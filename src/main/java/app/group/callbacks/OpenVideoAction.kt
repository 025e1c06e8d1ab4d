/*
 * Action that opens the video screen for one camera; CameraModuleClickListener runs it directly or
 * hands it to the install dialog.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.model.cameras.SecurityCamera
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment

class OpenVideoAction(
    private val fragment: PanelStateGroupFragment,
    private val camera: SecurityCamera,
) : () -> Unit {
    override fun invoke() {
        fragment.openVideoFragment(camera)
    }
}
