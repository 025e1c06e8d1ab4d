/*
 * Works out where a draggable thumb view may sit on a slider laid out with three vertical
 * guidelines (left, center, right), a belt row near the top and a bottom edge at heightOfSlider.
 * Drag handlers pass in the requested coordinates. findXAfterMove and findYAfterMove clamp them,
 * using isThumbSideMoving and isThumbOnBottomRails to decide whether the thumb is sliding along
 * the top row or going down a rail. The snap helpers give fixed coordinates for each
 * ThumbPosition, and the companion adds a position-to-state table, looping arrow animations and a
 * text alpha based on horizontal progress.
 */
package org.dorbezo.ismcpro.presentation.slider

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.slider.DirectionMove.Left
import org.dorbezo.ismcpro.presentation.slider.DirectionMove.Right
import org.dorbezo.ismcpro.presentation.slider.SliderState.*
import org.dorbezo.ismcpro.presentation.slider.ThumbPosition.*

class UiLogic(
    guidelineXLeft: Float,
    guidelineXCenter: Float,
    guidelineXRight: Float,
) {

    // Every X clamp, snap and progress value in this class is measured from these three values,
    // which are set once at construction.
    private val leftGuideline = guidelineXLeft
    private val centerGuideline = guidelineXCenter
    private val rightGuideline = guidelineXRight

    fun findXAfterMove(
        thumb: View,
        awaitedXAfterUserAction: Float,
        isThumbOnBottomRails: Boolean,
        currentThumbPosition: ThumbPosition,
    ): Float {
        // Branch order matters. On the bottom rails, X is pinned to the column of
        // currentThumbPosition, so the thumb can only move vertically. Otherwise X is clamped to
        // [leftGuideline, rightGuideline - width]. Example: left 0, right 300, width 60, request
        // 280 gives 240.
        return when {
            isThumbOnBottomRails -> {
                getThumbXAxisValue(currentThumbPosition, thumb)
            }
            awaitedXAfterUserAction < leftGuideline -> {
                leftGuideline
            }
            awaitedXAfterUserAction > rightGuideline - thumb.width -> {
                rightGuideline - thumb.width
            }
            else -> awaitedXAfterUserAction
        }
    }

    fun findYAfterMove(
        awaitedYAfterUserAction: Float,
        direction: DirectionMove,
        currentThumbPosition: ThumbPosition,
        thumb: View,
        belt: View,
        heightOfSlider: Float
    ): Float {
        // While a side move is detected, Y is locked to the top row. Otherwise Y is kept between
        // that row and the bottom edge. Example: belt.y 100, belt height 40, thumb width 60 gives
        // a top Y of 90, so a request of 50 returns 90.
        return when {

            isThumbSideMoving(direction, currentThumbPosition, thumb) -> {
                getThumbYAxisValue(CenterTop, belt, thumb, heightOfSlider)
            }
            awaitedYAfterUserAction < belt.y + belt.height / 2 - thumb.width / 2 -> {
                belt.y + belt.height / 2 - thumb.width / 2
            }
            awaitedYAfterUserAction + thumb.height > heightOfSlider -> {
                heightOfSlider - thumb.height
            }
            else -> awaitedYAfterUserAction
        }
    }


    // Downward progress: 0 when the thumb's top is on the belt's center line, and 1 when its
    // bottom reaches heightOfSlider. Example: height 500, belt.y 100, belt height 40, thumb height
    // 60 gives a span of 340, so thumb.y 290 yields 170/340 = 0.5.
    fun getPercentOfThumbGoingDownOnRails(
        belt: View, thumb: View, heightOfSlider: Float
    ) = with((heightOfSlider - belt.y - belt.height / 2 - thumb.height)) {
        (thumb.y - belt.y - belt.height / 2) / this
    }

    // Right positions put the thumb's right edge on rightGuideline, left positions put its left
    // edge on leftGuideline, and center positions center it on centerGuideline. Example: center
    // 150, width 60 gives 120.
    fun getThumbXAxisValue(position: ThumbPosition, thumb: View) =
        when (position) {
            RightTop, RightBottom -> {
                rightGuideline - thumb.width
            }
            LeftTop, LeftBottom -> {
                leftGuideline
            }
            CenterTop, CenterBottom -> {
                centerGuideline - thumb.width / 2
            }
        }

    // All top positions share the belt-row Y and all bottom positions share the bottom-edge Y.
    // These are the same bounds findYAfterMove clamps to.
    fun getThumbYAxisValue(
        awaitedPosition: ThumbPosition,
        belt: View,
        thumb: View,
        heightOfSlider: Float
    ): Float {
        return when (awaitedPosition) {
            RightTop, LeftTop, CenterTop -> {
                belt.y + belt.height / 2 - thumb.width / 2
            }
            RightBottom, LeftBottom, CenterBottom -> {
                heightOfSlider - thumb.height
            }
        }
    }

    fun isThumbAtBottom(thumb: View, heightOfSlider: Float) =
        thumb.y + thumb.height >= heightOfSlider

    // True when the thumb's left edge is at or left of leftGuideline.
    fun isThumbAtLeft(thumb: View) = thumb.x - leftGuideline <= 0

    // Equivalent to x + width >= rightGuideline, meaning the right edge has reached the right
    // guideline.
    fun isThumbAtRight(thumb: View) = rightGuideline - thumb.x <= thumb.width

    fun isThumbOnBottomRails(
        direction: DirectionMove,
        currentThumbPosition: ThumbPosition,
        belt: View,
        thumb: View
    ): Boolean {
        // The thumb counts as on the rails only when its top is below the belt's center line and
        // no side move is detected, so horizontal detection takes priority near the belt.
        val isThumbSideMovingExternal = isThumbSideMoving(direction, currentThumbPosition, thumb)
        return thumb.y > belt.y + belt.height / 2 && !isThumbSideMovingExternal
    }

    fun isThumbSideMoving(
        directionOfMove: DirectionMove,
        currentThumbPosition: ThumbPosition,
        thumb: View
    ): Boolean {
        // A pixel dead zone around the center guideline, so small jitter away from CenterTop is
        // not treated as a sideways move.
        val horizontalDelta = thumb.context.resources.getDimensionPixelSize(R.dimen.horizontal_delta)
        val isMovingInHorizontalDimension = when (currentThumbPosition) {
            // From RightTop, the move counts as sideways once the thumb has left its snap
            // (rightGuideline - width) by more than half a width. With width 60, that is more than
            // 30 px leftward.
            RightTop -> rightGuideline - thumb.x > thumb.width * 3 / 2
            // From the center, the thumb's midpoint must pass centerGuideline by more than
            // horizontalDelta in the direction of the move. Any other direction gives false.
            CenterTop -> when {
                directionOfMove == Right -> {
                    thumb.x + thumb.width / 2 > centerGuideline + horizontalDelta
                }
                directionOfMove == Left -> {
                    thumb.x + thumb.width / 2 + horizontalDelta < centerGuideline
                }
                else -> false
            }
            // From LeftTop, the move counts as sideways once the thumb is more than half a width
            // right of its snap.
            LeftTop -> thumb.x - leftGuideline > thumb.width / 2
            LeftBottom -> false
            RightBottom -> false
            CenterBottom -> false
        }
        return isMovingInHorizontalDimension
    }


    companion object {
        /**
         * Positions and states repeat: CenterTop has two states, RightTop has three, and PANIC has
         * three positions, so a lookup in either direction can match several pairs.
         */
        private val positionStateMapping =
            listOf(
                CenterTop to READY,
                CenterTop to CONNECTING,
                RightTop to ARMED,
                LeftTop to ARMED_STAY,
                CenterBottom to PANIC,
                RightBottom to PANIC,
                LeftBottom to PANIC,
                RightTop to ARM_DELAY,
                RightTop to DISARM_DELAY,
            )

        val mappingStates: List<Pair<ThumbPosition, SliderState>>
            get() = positionStateMapping


        /**
         * repeatCount -1 loops the 1000 ms slide forever, and fillAfter keeps the final offset
         * once the animation ends, so callers must cancel it themselves.
         */
        fun arrowAnimation(xDelta: Float): Animation {
            val animationX = TranslateAnimation(0f, xDelta, 0f, 0f)
            animationX.duration = 1000
            animationX.startOffset = 0
            animationX.repeatCount = -1
            animationX.fillAfter = true
            return animationX
        }

        fun arrowAnimationVertical(delta: Float): Animation {
            val animationX = TranslateAnimation(0f, 0f, 0f, delta)
            animationX.duration = 1000
            animationX.startOffset = 0
            animationX.repeatCount = -1
            animationX.fillAfter = true
            return animationX
        }

        fun calculateAlphaForText(
            currentState: SliderState,
            currentPosition: ThumbPosition,
            desiredPosition: ThumbPosition,
            thumb: View,
            uiLogic: UiLogic
        ): Float {
            // PANIC hides the text no matter where the thumb is.
            when (currentState) {
                SliderState.PANIC -> return 0f
                else -> {}
            }

            var leftG = uiLogic.leftGuideline
            val centerG = uiLogic.centerGuideline
            val rightG = uiLogic.rightGuideline


            // The span used as the denominator. CenterTop to RightTop uses the center-to-right
            // stretch, CenterTop to LeftTop uses left-to-center minus a width, and all other cases
            // use the full track.
            val guidelineForViewDimension = when {
                currentPosition == CenterTop && desiredPosition == LeftTop -> centerG - thumb.width - leftG
                currentPosition == CenterTop && desiredPosition == RightTop -> rightG - thumb.width - centerG
                currentPosition == LeftTop && desiredPosition == RightTop -> rightG - thumb.width - leftG
                currentPosition == RightTop && desiredPosition == LeftTop -> rightG - thumb.width - leftG
                else -> rightG - thumb.width - leftG
            }


            // Text is visible only while the thumb is still on its starting side of
            // centerGuideline. Past that point, alpha is 0.
            val isOnPreviousSideFromCenter = when {
                currentPosition == CenterTop && desiredPosition == LeftTop -> thumb.x + thumb.width < centerG
                currentPosition == CenterTop && desiredPosition == RightTop -> thumb.x > centerG
                currentPosition == LeftTop && desiredPosition == RightTop -> thumb.x + thumb.width / 2 < centerG
                currentPosition == RightTop && desiredPosition == LeftTop -> thumb.x + thumb.width / 2 > centerG
                else -> false
            }
            val axisXOffsetValue = thumb.x

            // For CenterTop to RightTop, progress is measured from the center rather than the
            // left.
            leftG = when {
                currentPosition == CenterTop && desiredPosition == RightTop -> centerG
                else -> leftG
            }

            val percent = (axisXOffsetValue - leftG) / guidelineForViewDimension

            // Example: left 0, center 150, right 300, width 60, span 240. For RightTop, x = 200
            // gives 0.83. For LeftTop, x = 20 gives 1 - 0.083 = 0.92. Side positions drop to 0
            // once the value falls to 0.5 or below.
            return if (isOnPreviousSideFromCenter) {
                when (currentPosition) {
                    RightTop -> if (percent > 0.5f) percent else 0f
                    LeftTop -> (1 - percent).let { if (it > 0.5f) it else 0f }
                    CenterTop -> {
                        when (desiredPosition) {
                            LeftTop -> (1 - percent)
                            else -> percent
                        }
                    }
                    LeftBottom -> 0f
                    RightBottom -> 0f
                    CenterBottom -> 0f
                }
            } else 0f
        }


    }

}
