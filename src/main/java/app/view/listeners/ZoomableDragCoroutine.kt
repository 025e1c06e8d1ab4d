package app.view.listeners

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import org.dorbezo.ismcpro.presentation.view.ZoomableState

// Applies the zoom and rotation together with the pan towards the target offset held in pan.
internal suspend fun dragZoomable(
    zoomable: ZoomableState,
    zoomChange: Float,
    rotationChange: Float,
    pan: MutableState<Offset>,
) {
    zoomable.transform {
        // Passes the gap to the target as the pan: offset (10,0) and target (30,5) give (20,5).
        transformBy(zoomChange,
            pan.value - zoomable.offset.value,
            rotationChange)
    }
}
