package org.dorbezo.ismcpro.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.geometry.Offset

/**
 * Creates and remembers a [ZoomableState].
 *
 * @param initialZoom the initial scale of the content.
 * @param initialOffset the initial offset of the content.
 * @param initialRotation the initial rotation of the content.
 * @param rotationLock controls the locking of the content rotation during pan/zoom gestures.
 * @param transform applied to the state on each zoom, pan and rotation change.
 */
@Composable
fun rememberZoomableState(
    initialZoom: Float = 1f,
    initialOffset: Offset = Offset.Zero,
    initialRotation: Float = 0f,
    rotationLock: ZoomableState.Rotation = ZoomableState.Rotation.LOCK_ROTATION_ON_ZOOM_PAN,
    transform: ZoomableState.(pinchZoom: Float, pan: Offset, rotation: Float) -> Unit =
        { pinchZoom, pan, rotationChange ->
            scale.value *= pinchZoom
            offset.value += pan
            // keeps the rotation within [-180, 180)
            rotation.value =
                ((rotation.value + rotationChange + 360f + 180f) % 360f) - 180f
        }
): ZoomableState {
    // These states survive recomposition. The initial values only take effect on the first
    // composition.
    val scale = remember { mutableStateOf(initialZoom) }
    val offset = remember { mutableStateOf(initialOffset) }
    val rotation = remember { mutableStateOf(initialRotation) }
    // The ZoomableState below is created once. Reading transform through this updated state makes
    // it call the latest lambda passed in.
    val currentTransform by rememberUpdatedState(transform)
    // rotationLock is captured on the first composition, and later values are ignored.
    return remember {
        ZoomableState(
            scale = scale,
            offset = offset,
            rotation = rotation,
            rotationLock = rotationLock,
            transform = currentTransform::invoke
        )
    }
}
