package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera

/**
 * Singleton camera callback that ignores the camera it receives and does nothing.
 */
object WatchAVideoNoOpAction : (DahuaImouCamera) -> Unit {
    override fun invoke(camera: DahuaImouCamera) {
        //~ no op
    }
}
