/*
 * Handles a transform gesture for zoomable content. It multiplies the scale by each zoom step,
 * with a floor of 1 and no cap. It then clamps the pan so the scaled content never leaves an empty
 * gap at the viewport edges. Last, it wraps the rotation into the range -180 to 180.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import org.dorbezo.ismcpro.presentation.view.ZoomableState

class ZoomGestureHandler(
    private val contentSize: MutableState<IntSize>,
    private val viewportSize: MutableState<IntSize>
) : (ZoomableState, Float, Offset, Float) -> Unit {
    override fun invoke(
        state: ZoomableState,
        zoom: Float,
        pan: Offset,
        rotationChange: Float,
    ) {
        state.scale.value *= zoom

        val minScale = 1f

        if (state.scale.value < minScale) {
            state.scale.value = minScale
        }

        val visibleWidth = contentSize.value.width * state.scale.value
        val visibleHeight = contentSize.value.height * state.scale.value
        // Example: content 1000 wide at scale 2 is 2000 wide, so in a 1000 viewport the x offset
        // is limited to -500..500. Content no larger than the viewport gets bounds of 0, which
        // pins it in place.
        val leftBound = -maxOf(visibleWidth - viewportSize.value.width, 0f) / 2
        val rightBound = maxOf(visibleWidth - viewportSize.value.width, 0f) / 2
        val topBound = -maxOf(visibleHeight - viewportSize.value.height, 0f) / 2
        val bottomBound = maxOf(visibleHeight - viewportSize.value.height, 0f) / 2

        val newOffset = state.offset.value + pan
        state.offset.value = Offset(
            x = newOffset.x.coerceIn(leftBound, rightBound),
            y = newOffset.y.coerceIn(topBound, bottomBound)
        )

        if (state.scale.value == 1f) {
            state.offset.value = Offset.Zero
        }

        if (state.scale.value == 1f) {
            state.offset.value = Offset.Zero
        }

        // Apply rotation
        val newRotation = (state.rotation.value + rotationChange + 360 + 180) % 360 - 180
        state.rotation.value = newRotation
    }
}
