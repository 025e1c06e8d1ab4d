/*
 * Two Compose helpers. The gradient modifier draws, behind the content, a linear gradient whose
 * line runs through the centre at the given angle. MarqueeText measures the text in a
 * SubcomposeLayout, first with unbounded width to learn its natural width. If the text fits, it
 * measures it again under the real constraints. If it does not fit, the layout publishes
 * TextLayoutInfo. An effect keyed on that value then moves offsetState from 0 to minus the text
 * width plus the gap. The layout reads each new offset to place the first copy and a trailing
 * copy.
 */
package org.dorbezo.ismcpro.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Compose helpers shared by the screens: an angled gradient background and a one-line text that
 * scrolls when it does not fit.
 */
object ComposeUiUtils {

    /**
     * [modifier] with a linear gradient of [colors] drawn behind the content. [angle] is in
     * degrees, counter-clockwise from the x axis (0 runs left to right, -90 top to bottom); the
     * gradient line is long enough for the first and last colors to reach the corners.
     */
    @JvmName("angledGradientBackgroundRectangularOf")
    fun angledGradientBackgroundRectangular(modifier: Modifier, colors: List<Color>, angle: Float): Modifier =
        modifier.angledGradientBackgroundRectangular(colors, angle)

    fun Modifier.angledGradientBackgroundRectangular(colors: List<Color>, angle: Float): Modifier =
        this.drawBehind {
            val radians = Math.toRadians(angle.toDouble())
            // Screen y grows downward, so sin is negated to make positive angles turn
            // counter-clockwise on screen.
            val direction = Offset(cos(radians).toFloat(), -sin(radians).toFloat())
            // halfLength is half of the box's projection onto the direction. Example: for a
            // 200×100 box at 45°, the direction is about (0.707, -0.707) and halfLength = (141.4 +
            // 70.7) / 2 ≈ 106.1. The start is therefore about centre + (-75, 75) and the end about
            // centre + (75, -75), which are the bottom-left and top-right corners.
            val halfLength = (abs(size.width * direction.x) + abs(size.height * direction.y)) / 2f
            drawRect(
                brush = Brush.linearGradient(
                    colors = colors,
                    start = center - direction * halfLength,
                    end = center + direction * halfLength
                ),
                size = size
            )
        }

    private enum class MarqueeLayers { MainText, SecondaryText }

    private data class TextLayoutInfo(val textWidth: Int, val containerWidth: Int)

    /**
     * Text kept on one line. When it is wider than the space it scrolls left after a 1 s pause,
     * followed by a second copy two thirds of the width behind, and starts over; text that fits
     * is laid out once over the full width, aligned by [textAlign].
     */
    @Composable
    fun MarqueeText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        textAlign: TextAlign? = null,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = LocalTextStyle.current,
    ) {
        /**
         * Every copy is built by one lambda with the same style, so the copy that is measured and
         * the copies that are drawn match. maxLines = 1 keeps the unbounded measurement on a
         * single line.
         */
        val createText = @Composable { localModifier: Modifier ->
            Text(
                text,
                modifier = localModifier,
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = textAlign,
                overflow = overflow,
                maxLines = 1,
                style = style,
            )
        }
        /**
         * offsetState is the horizontal scroll in pixels, from 0 down to minus textWidth. The
         * effect writes it and the layout reads it. textLayoutInfoState is null while the text
         * fits.
         */
        val offsetState = remember { mutableStateOf(0) }
        val textLayoutInfoState = remember { mutableStateOf<TextLayoutInfo?>(null) }
        /**
         * Keyed on a data class value, so measuring again with the same widths keeps the running
         * animation, while a change in width, or a switch to null, cancels it and starts again.
         */
        LaunchedEffect(textLayoutInfoState.value) {
            val textLayoutInfo = textLayoutInfoState.value ?: return@LaunchedEffect
            if (textLayoutInfo.textWidth <= textLayoutInfo.containerWidth) return@LaunchedEffect
            // 7.5 s per container width of text.
            val duration = 7500 * textLayoutInfo.textWidth / textLayoutInfo.containerWidth
            do {
                val animation = TargetBasedAnimation(
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = duration, delayMillis = 1000, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    ),
                    typeConverter = Int.VectorConverter,
                    initialValue = 0,
                    targetValue = -textLayoutInfo.textWidth
                )
                // Play time counts from the first frame after the animation is built. With
                // RepeatMode.Restart, each cycle waits the 1 s delayMillis, scrolls linearly to
                // minus textWidth and jumps back to 0.
                val startTime = withFrameNanos { it }
                do {
                    val playTime = withFrameNanos { it } - startTime
                    offsetState.value = animation.getValueFromNanos(playTime)
                } while (!animation.isFinishedFromNanos(playTime))
                delay(1000L)
            } while (true)
        }

        SubcomposeLayout(modifier = modifier.clipToBounds()) { constraints ->
            val infiniteWidthConstraints = constraints.copy(maxWidth = Int.MAX_VALUE)
            var mainText: Placeable = subcompose(MarqueeLayers.MainText) {
                MarqueeInnerContent { createText(it) }
            }.first().measure(infiniteWidthConstraints)

            var secondPlaceableWithOffset: Pair<Placeable, Int>? = null
            // When the text fits, it is measured again under the real constraints. Setting the
            // layout info to null stops any scrolling.
            if (mainText.width <= constraints.maxWidth) {
                mainText = subcompose(MarqueeLayers.SecondaryText) {
                    MarqueeFillWidthContent { createText(it) }
                }.first().measure(constraints)
                textLayoutInfoState.value = null
            } else {
                // The gap between the copies is two thirds of the box width and is included in
                // textWidth. One cycle therefore moves exactly one text plus one gap, and the
                // second copy ends at x 0, where the first copy began.
                val spacing = constraints.maxWidth * 2 / 3
                textLayoutInfoState.value = TextLayoutInfo(
                    textWidth = mainText.width + spacing,
                    containerWidth = constraints.maxWidth
                )
                // The second copy sits one text width plus one gap to the right of the first
                // copy's current x. Example: with text 600, gap 200, box 300 and offset -550, x is
                // 250 and the space is 50, so the copy is composed. At offset 0, x is 800, beyond
                // the box, so it is skipped.
                val secondTextOffset = mainText.width + offsetState.value + spacing
                val secondTextSpace = constraints.maxWidth - secondTextOffset
                if (secondTextSpace > 0) {
                    secondPlaceableWithOffset = subcompose(MarqueeLayers.SecondaryText) {
                        MarqueeOuterContent { createText(it) }
                    }.first().measure(infiniteWidthConstraints) to secondTextOffset
                }
            }

            val firstPlaceable = mainText
            // The layout always takes the full maximum width and the height of the first copy.
            layout(width = constraints.maxWidth, height = firstPlaceable.height) {
                MarqueeLayoutPlacer(firstPlaceable, secondPlaceableWithOffset, null, offsetState)
            }
        }
    }
}
