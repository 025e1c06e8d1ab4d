/*
 * Fills a rectangle the size of the draw area in one color, shifts it by the given offsets and can
 * soften its edges with a blur. It is meant as a background drawn behind Compose content.
 */
package app.groups.callbacks

import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BlurredBackgroundDrawer(
    private val color: Color,
    private val blurRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawIntoCanvas {
            val paint = Paint()
            // The blur is set as a mask filter on the underlying Android paint that this Compose
            // paint wraps.
            val frameworkPaint = paint.asFrameworkPaint()
            // With a zero radius no mask filter is set, so the rectangle keeps sharp edges.
            if (blurRadius != 0.dp) {
                frameworkPaint.maskFilter =
                    BlurMaskFilter(
                        with(scope) { blurRadius.toPx() },
                        BlurMaskFilter.Blur.NORMAL
                    )
            }
            frameworkPaint.color = color.toArgb()
            // Dp values are turned into pixels with the scope's density; for example, 4.dp at
            // density 2.5 is 10 px.
            val offsetXPx = with(scope) { offsetX.toPx() }
            val offsetYPx = with(scope) { offsetY.toPx() }
            // The rectangle keeps the scope's size and only moves: a 100x50 px area with 10 px
            // offsets covers x 10..110 and y 10..60.
            it.drawRect(
                offsetXPx,
                offsetYPx,
                scope.size.width + offsetXPx,
                scope.size.height + offsetYPx,
                paint
            )
        }

    }

}
