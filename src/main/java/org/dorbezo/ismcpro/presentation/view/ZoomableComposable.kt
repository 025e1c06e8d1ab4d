/*
 * Wraps any content in a box whose gesture handlers turn taps, double taps, two-finger pinch,
 * rotate and pan, and single-finger drags into updates of a ZoomableState or calls to the caller's
 * callbacks. A tap detector sits first in the modifier chain; a second, hand-written loop then
 * handles each gesture in two phases: multi-pointer transforms once touch slop is passed, then a
 * single-pointer drag that either pans the state or builds up a swipe offset, depending on the
 * mode the caller derives from the state. The inner box draws the content with the state's offset,
 * scale and rotation and reports its own center back to the state, which the pinch math reads as
 * composableCenter. conditionalDrag follows one pointer until it lifts, is cancelled or its
 * condition fails.
 */
package org.dorbezo.ismcpro.presentation.view

import androidx.compose.foundation.gestures.awaitDragOrCancellation
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import app.view.listeners.dragZoomable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Composable wrapper to provide the possibility to zoom and pan any composable.
 * @param modifier default modifier.
 * @param coroutineScope the scope to launch coroutines in.
 * @param zoomableState the state holding the transformations for the content.
 * @param dragGestureMode the mode to use for drag gestures.
 * @param onSwipeRight action to perform when swiping right and drag gesture mode is set to [Swipe Gesture][DragGestureMode.SWIPE_GESTURES].
 * @param onSwipeLeft action to perform when swiping left and drag gesture mode is set to [Swipe Gesture][DragGestureMode.SWIPE_GESTURES].
 * @param swipeThreshold the minimum drag needed to trigger a swipe gesture.
 * @param onTap action to perform on a tap gesture.
 * @param doubleTapBehaviour the behaviour to apply on a double tap gesture.
 * @param Content the composable block that needs to be shown.
 */
@Composable
fun Zoomable(
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope,
    zoomableState: ZoomableState,
    dragGestureMode: (ZoomableState) -> DragGestureMode = DragGestureMode.default,
    onSwipeRight: () -> Unit = {},
    onSwipeLeft: () -> Unit = {},
    swipeThreshold: Int = 0,
    onTap: ((Offset) -> Unit)? = null,
    doubleTapBehaviour: DoubleTapBehaviour? = zoomableState.DefaultDoubleTapBehaviour(coroutineScope = coroutineScope),
    Content: @Composable BoxScope.() -> Unit,
) {
    // Rewritten on every pinch event with the offset computed from the centroid, then handed to
    // dragZoomable together with the zoom and rotation changes.
    var offsetState: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) }
    // Sum of drag movement in swipe mode; reset to zero when each drag starts, so a swipe is
    // judged only on its own travel.
    var dragOffset = remember { mutableStateOf(Offset.Zero) }

    // Keyed on Unit, so the detector keeps the lambdas it captured when it first started, even if
    // later recompositions pass new ones; with a null doubleTapBehaviour, onDoubleTap is null and
    // taps are reported without waiting for a second tap.
    var modifierTap = modifier.pointerInput(Unit) {
        detectTapGestures(
            onDoubleTap = doubleTapBehaviour?.let { behaviour ->
                { offset ->
                    behaviour.onDoubleTap(offset)
                }
            },
            onTap = onTap
        )
    }

    val zoomModifier = modifierTap.pointerInput(Unit) {
        awaitEachGesture {
            // Accumulators declared here persist across the do-while below but start fresh for
            // each new gesture.
            val touchSlop = viewConfiguration.touchSlop
            var zoom = 1f
            var rotation = 0f
            var pan = Offset.Zero
            var pastTouchSlop = false
            var lockRotation = false
            var scrollDelta = Offset.Zero
            do {
                var event = awaitPointerEvent()
                var eventCount = 0
                var awaitingMultiTouch = true
                var canceled = false
                // Stays in the transform phase while nothing is consumed, some pointer is still
                // down and either two or more pointers are present or a second one may still
                // arrive.
                while (!canceled && event.changes.any { it.pressed } && awaitingMultiTouch) {
                    // A change consumed elsewhere ends the transform phase at the next check.
                    canceled = event.changes.any { it.isConsumed }
                    if (event.changes.size > 1) {
                        if (!canceled) {
                            val zoomChange = event.calculateZoom()
                            var rotationChange = event.calculateRotation()
                            val panChange = event.calculatePan()
                            if (!pastTouchSlop) {
                                zoom *= zoomChange
                                rotation += rotationChange
                                pan += panChange

                                // useCurrent = false measures from previous positions, matching
                                // the per-event zoom, rotation and pan deltas.
                                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                                val zoomMotion = abs(1 - zoom) * centroidSize
                                // Turns degrees into arc length in pixels at the centroid radius;
                                // e.g. 10° with a centroid size of 100 is about 17.5 px, compared
                                // like the other motions against touchSlop.
                                val rotationMotion = abs(rotation * Math.PI.toFloat() * centroidSize / 180f)
                                val panMotion = pan.getDistance()
                                if (zoomMotion > touchSlop ||
                                    rotationMotion > touchSlop ||
                                    panMotion > touchSlop
                                ) {
                                    pastTouchSlop = true
                                    // Rotation is locked for the rest of the gesture only in
                                    // LOCK_ROTATION_ON_ZOOM_PAN mode and only when slop was
                                    // crossed by zoom or pan rather than by rotation.
                                    lockRotation = zoomableState.rotationBehavior == ZoomableState.Rotation.LOCK_ROTATION_ON_ZOOM_PAN &&
                                        rotationMotion < touchSlop
                                }
                            }
                            if (pastTouchSlop) {
                                val centroid = event.calculateCentroid(useCurrent = false)
                                if (lockRotation) {
                                    rotationChange = 0f
                                }
                                // Events with no zoom, rotation or pan change skip the offset math
                                // and the dragZoomable launch.
                                if (rotationChange != 0f ||
                                    zoomChange != 1f ||
                                    panChange != Offset.Zero
                                ) {
                                    if (zoomableState.rotationBehavior == ZoomableState.Rotation.DISABLED) {
                                        rotationChange = 0f
                                    }

                                    // Prepare variables
                                    var xCenter = (zoomableState.composableCenter.x)
                                    var yCenter = (zoomableState.composableCenter.y)
                                    val offset = zoomableState.offset.value
                                    val newOffset = offset + panChange
                                    // Position of the content center relative to the new, panned
                                    // offset; subtracted from the centroid below.
                                    var trueOffset = Offset(xCenter - newOffset.x, yCenter - newOffset.y)
                                    // Calculate new offset distance
                                    val xDelta = centroid.x - xCenter
                                    val yDelta = centroid.y - yCenter
                                    // Distance from the content center to the pinch centroid; the
                                    // centroid is scaled and rotated around this center.
                                    val radius = sqrt(xDelta * xDelta + yDelta * yDelta)
                                    val cosAngle = xDelta / radius
                                    var directionX = 1f;
                                    // atan only yields angles in the right half-plane, so the sign
                                    // of the x distance restores the direction for centroids left
                                    // of center.
                                    if(cosAngle > 0)
                                    {
                                        directionX = 1f;
                                    }
                                    else{
                                        directionX = -1f;
                                    }
                                    val radiusDirectlyProportional = radius * (zoomChange) * directionX
                                    // Adds the rotation change, converted from degrees to radians,
                                    // to the centroid's angle around the center.
                                    val angle = atan(yDelta / xDelta) + (rotationChange * (Math.PI / 180f))
                                    val xTranslate = cos(angle) * radiusDirectlyProportional
                                    var yTranslate = radiusDirectlyProportional * sin(angle)
                                    // Example: center (100,100), offset zero, no pan, centroid
                                    // (150,100), zoom 2, no rotation: trueOffset (100,100),
                                    // translate (100,0), so offsetState becomes (-50,0).
                                    offsetState.value = centroid - trueOffset - Offset(xTranslate.toFloat(), yTranslate.toFloat())
                                    coroutineScope.launch {
                                        dragZoomable(
                                            zoomableState,
                                            zoomChange,
                                            rotationChange,
                                            offsetState
                                        )
                                    }
                                }

                                // Consuming movement marks it as used, so pointer-input handlers
                                // that check consumption ignore it.
                                event.changes.forEach {
                                    if (it.positionChanged()) {
                                        it.consume()
                                    }
                                }
                            }
                        }
                        awaitingMultiTouch = true
                    } else {
                        // Give a second pointer a few events to arrive before leaving the transform loop
                        awaitingMultiTouch = eventCount <= 3
                    }
                    // Counts every event in this loop, multi-pointer ones included: a lone pointer
                    // at gesture start gets counts 0 to 3 before leaving on count 4, while after a
                    // longer pinch a single remaining pointer leaves at once.
                    eventCount++
                    event = awaitPointerEvent()
                }

                // Skip drag handling if drag gestures are disabled
                if (dragGestureMode(zoomableState) == DragGestureMode.DISABLED) {
                    // In a do-while, continue jumps straight to the loop condition, so no drag
                    // handling runs.
                    continue
                }

                // An event with no changes gives null here, which skips the drag phase entirely.
                val firstChange = event.changes.firstOrNull()

                // Drag started
                var afterSlopResult = firstChange?.let {
                    awaitTouchSlopOrCancellation(it.id) { change, over ->
                        if (change.positionChange() != Offset.Zero) {
                            change.consume()
                        }
                        // over is the movement beyond the slop; it is kept so it can be applied as
                        // the drag's first step.
                        scrollDelta = over
                    }
                }
                // Keep waiting until the touch slop is passed or the pointer is gone
                while (afterSlopResult != null && !afterSlopResult.isConsumed) {
                    // Retries slop detection on the first pointer of the latest event while the
                    // previous result was not consumed.
                    afterSlopResult = event.changes.firstOrNull()?.let {
                        awaitTouchSlopOrCancellation(it.id) { change, over ->
                            if (change.positionChange() != Offset.Zero) {
                                change.consume()
                            }
                            scrollDelta = over
                        }
                    }
                    event = awaitPointerEvent()
                }
                // if the touchSlop has triggered rawDragStart
                if (afterSlopResult != null) {
                    // Starting from zero means a previous swipe's distance never carries into this
                    // one.
                    dragOffset.value = Offset.Zero
                    when(dragGestureMode(zoomableState)) {
                        DragGestureMode.PAN -> {
                            // Applies the over-slop movement as the first pan, so the content does
                            // not lag behind the finger by the slop distance.
                            coroutineScope.launch {
                                zoomableState.transform {
                                    transformBy(
                                        panChange = scrollDelta
                                    )
                                }
                            }
                        }
                        DragGestureMode.SWIPE_GESTURES -> {
                            dragOffset.value += scrollDelta
                        }
                        else -> null
                    }
                    // Keeps dragging only while fewer than two pointers are down; a second finger
                    // ends the drag and returns true, the same as a lift.
                    val dragSuccessful = conditionalDrag(
                        pointerId = afterSlopResult.id,
                        condition = { this.currentEvent.changes.size < 2},
                        onDrag = { change ->
                            val positionChange = change.positionChange()
                            when (dragGestureMode(zoomableState)) {
                                DragGestureMode.PAN -> {
                                    coroutineScope.launch { zoomableState.transform { transformBy(panChange = positionChange) } }
                                }
                                DragGestureMode.SWIPE_GESTURES -> {
                                    dragOffset.value += positionChange
                                }
                                else -> null
                            }
                            if (positionChange != Offset.Zero) {
                                change.consume()
                            }
                        })

                    // If the pinch has ended after a drag
                    if (dragSuccessful && dragGestureMode(zoomableState) == DragGestureMode.SWIPE_GESTURES) {
                        // Perform swipe action only when the swipe gesture is enabled
                        if (dragOffset.value.x > swipeThreshold) {
                            // A positive x drag past the threshold calls onSwipeLeft and a
                            // negative one calls onSwipeRight; e.g. with threshold 100, x of 150
                            // calls onSwipeLeft, -150 calls onSwipeRight and 50 calls neither.
                            onSwipeLeft()
                        } else if (dragOffset.value.x < -(swipeThreshold)) {
                            onSwipeRight()
                        }
                    }
                }
            } while (currentEvent.changes.any { !it.isConsumed && !it.changedToUp() })
        }
    }
    // The outer box carries the gesture modifiers, so gestures are measured in its coordinates
    // while only the inner box moves.
    Box(
        modifier = zoomModifier
    ) {
        Box(
            modifier = Modifier
                .clip(RectangleShape) // Clip the composable to its bounds
                .offset {
                    // Layout offsets are whole pixels, so the float offset is rounded; scale and
                    // rotation stay fractional in the graphics layer.
                    IntOffset(
                        zoomableState.offset.value.x.roundToInt(),
                        zoomableState.offset.value.y.roundToInt()
                    )
                }
                .graphicsLayer(
                    scaleX = zoomableState.scale.value.toFloat(),
                    scaleY = zoomableState.scale.value.toFloat(),
                    rotationZ = zoomableState.rotation.value.toFloat(),
                )
                .onGloballyPositioned { coordinates ->
                    val w = coordinates.size.width.toFloat()
                    val h = coordinates.size.height.toFloat()
                    // The local midpoint is mapped through the window into parent coordinates, so
                    // the reported center includes the offset and layer transform; without parent
                    // coordinates, (0,0) is reported.
                    zoomableState.setComposableCenter(
                        coordinates.parentLayoutCoordinates?.windowToLocal(
                            coordinates.localToWindow(Offset(w / 2f, h / 2f))
                        ) ?: Offset(0f, 0f)
                    )
                }
        ) {
            // Content runs in the inner box's BoxScope, so it gets clipping, offset, scale and
            // rotation.
            Content()
        }
    }
}

/**
 * Follows one pointer's drag, calling onDrag for each movement; it returns false if
 * awaitDragOrCancellation reports cancellation with null, and true when the pointer lifts or
 * condition fails before the next wait.
 */
private suspend fun AwaitPointerEventScope.conditionalDrag(
    pointerId: PointerId,
    condition: AwaitPointerEventScope.() -> Boolean,
    onDrag: (PointerInputChange) -> Unit
): Boolean {
    // Shadowed as a var so the loop can follow whatever pointer id the last drag event carried.
    var pointerId = pointerId
    do {
        // Checked before each wait, against the current event the scope last received.
        if (!condition()) {
            break
        }
        val dragEvent = awaitDragOrCancellation(pointerId) ?: return false
        // A lift ends the drag as a success even if another handler consumed it.
        if (dragEvent.changedToUpIgnoreConsumed()) {
            break
        }
        onDrag(dragEvent)
        // The next wait tracks the id of the change just reported, which can differ from the
        // starting pointer.
        pointerId = dragEvent.id
    } while (true)
    return true
}
