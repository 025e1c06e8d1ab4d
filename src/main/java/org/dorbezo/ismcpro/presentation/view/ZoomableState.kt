package org.dorbezo.ismcpro.presentation.view

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.TransformScope
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Scale, offset and rotation (degrees) of a [Zoomable]'s content. Every change goes through
 * [transform]; the [TransformScope.transformBy] deltas are handed to the transform callback, which
 * updates the three states.
 *
 * @param rotationLock how rotation gestures are treated, read back as [rotationBehavior].
 * @param transform receives each zoom factor, pan and rotation change.
 */
class ZoomableState(
    val scale: MutableState<Float>,
    val offset: MutableState<Offset>,
    val rotation: MutableState<Float>,
    rotationLock: Rotation,
    transform: ZoomableState.(zoomChange: Float, panChange: Offset, rotationChange: Float) -> Unit
) : TransformableState {

    enum class Rotation {
        /** A rotation gesture always rotates the content. */
        ALWAYS_ENABLED,

        /** Rotation counts only when it passed the touch slop before a zoom or pan did. */
        LOCK_ROTATION_ON_ZOOM_PAN,

        /** Rotation gestures are ignored. */
        DISABLED
    }

    val rotationBehavior: Rotation = rotationLock

    /**
     * True when the content is zoomed, moved or turned away from its initial identity placement.
     */
    val transformed: Boolean
        get() = abs(scale.value - 1f) > 1.0E-3f ||
            offset.value.getDistanceSquared() > 1.0E-6f ||
            abs(rotation.value) > 1.0E-3f

    private var center = Offset.Zero

    /**
     * Centre of the content in the coordinates of the Zoomable container, set on every layout.
     */
    val composableCenter: Offset
        get() = center

    fun setComposableCenter(center: Offset) {
        this.center = center
    }

    private val transformScope = object : TransformScope {
        override fun transformBy(zoomChange: Float, panChange: Offset, rotationChange: Float) =
            transform.invoke(this@ZoomableState, zoomChange, panChange, rotationChange)
    }

    private val transformMutex = MutatorMutex()

    private val isTransformingState = mutableStateOf(false)

    override val isTransformInProgress: Boolean
        get() = isTransformingState.value

    override suspend fun transform(
        transformPriority: MutatePriority,
        block: suspend TransformScope.() -> Unit
    ) {
        transformMutex.mutateWith(transformScope, transformPriority) {
            isTransformingState.value = true
            try {
                block()
            } finally {
                isTransformingState.value = false
            }
        }
    }

    /**
     * Double tap zooms in by [DOUBLE_TAP_ZOOM] around the tapped point, or, when the content is
     * already transformed, animates it back to scale 1, no offset and no rotation.
     */
    fun DefaultDoubleTapBehaviour(coroutineScope: CoroutineScope): DoubleTapBehaviour =
        object : DoubleTapBehaviour {
            override fun onDoubleTap(offset: Offset) {
                coroutineScope.launch {
                    if (transformed) {
                        animateBy(1f / scale.value, -this@ZoomableState.offset.value, -rotation.value)
                    } else {
                        // Keeps the tapped point in place: it sits at composableCenter + d and
                        // moves to composableCenter + d * zoom unless panned by d * (1 - zoom).
                        val fromCenter = offset - composableCenter
                        animateBy(DOUBLE_TAP_ZOOM, fromCenter * (1f - DOUBLE_TAP_ZOOM), 0f)
                    }
                }
            }
        }

    /**
     * Spreads the zoom factor, pan and rotation over a spring animation from 0 to 1.
     */
    private suspend fun animateBy(zoomChange: Float, panChange: Offset, rotationChange: Float) {
        val baseScale = scale.value
        var previous = 0f
        transform {
            animate(0f, 1f) { fraction, _ ->
                val delta = fraction - previous
                previous = fraction
                transformBy(
                    zoomChange = baseScale * (1f + (zoomChange - 1f) * fraction) / scale.value,
                    panChange = panChange * delta,
                    rotationChange = rotationChange * delta
                )
            }
        }
    }

    private companion object {
        const val DOUBLE_TAP_ZOOM = 3f
    }
}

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
            transform = { zoomChange, panChange, rotationChange ->
                currentTransform.invoke(this, zoomChange, panChange, rotationChange)
            }
        )
    }
}
