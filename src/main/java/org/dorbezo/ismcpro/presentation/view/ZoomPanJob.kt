package org.dorbezo.ismcpro.presentation.view

import androidx.compose.ui.geometry.Offset

/**
 * Pans the content of [zoomState] by [offset].
 */
suspend fun ZoomPanJob(
    zoomState: ZoomableState,
    offset: Offset
) {

    // The offset is passed as a pan change, not set as the position.
    zoomState.transform {
        transformBy(panChange = offset)
    }

}
