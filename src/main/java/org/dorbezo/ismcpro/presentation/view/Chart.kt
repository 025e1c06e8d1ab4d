/*
 * Draws a Compose bar chart with value marks on the left, one rounded bar per data point and that
 * point's x label underneath. The bounds are rounded outward to multiples of ten, and their
 * combined span sets both the pixel-per-unit factor for each bar and the mark spacing. The bars
 * and their labels share one remembered selection. Tapping a bar widens it and shows the caller's
 * text for its value. A second tap on that bar clears the selection.
 */
package org.dorbezo.ismcpro.presentation.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.sign
import org.dorbezo.ismcpro.presentation.settings.panelsettings.ChartDataPoint
import org.dorbezo.ismcpro.style.white

/**
 * maxValue and minValue only set the scale. The three callbacks turn a value into tap text, a
 * mark's text and a bar's brush.
 */
@Composable
fun Chart(
    modifier: Modifier = Modifier,
    valuesList: List<ChartDataPoint>,
    maxValue: Int,
    minValue: Int,
    columnOnCLickValue: (Int) -> String,
    columnDisplayMark: (Int) -> String,
    columnStyle: (Int) -> Brush
) {
    // Index of the selected bar, or null when none is selected.
    val isSelected = remember { mutableStateOf<Int?>(null) }
    // Extra units added to the tap label's offset for positive bars, so the label sits inside the
    // bar just below its top.
    val rounding = 5
    // Round the upper bound up to the next multiple of ten
    val max = maxValue/10 + (maxValue % 10).sign
    val newMax = max * 10

    // Round a negative lower bound down to the next multiple of ten; non-negative bounds start at zero
    val min = minValue/10 - abs((minValue % 10).sign)
    // Example: -23 gives -2 - 1 = -3, so the bottom is -30.
    val newMin = if (minValue < 0) min * 10 else 0

    // Total span in value units, for example 50 + 30 = 80. It is kept at least 1 so the divisions
    // below never divide by zero, as when both bounds are 0.
    val sizeOfBar = (abs(newMax) + abs(newMin)).coerceAtLeast(1)
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Takes all height left after the x-label row, so marks and bars share the same height.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .width(64.dp)
                    .padding(start = 32.dp)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Marks run from the top bound down by tens, for example 50, 40 … -30, which is
                // nine marks. SpaceBetween spaces them evenly over the full height, matching the
                // bars' linear scale.
                for (mark in newMax downTo newMin step 10) {
                    Text(
                        text = columnDisplayMark(mark),
                        color = white,
                        fontSize = 12.sp
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 32.dp)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Each bar gets weight 1, or 2.5 when selected, followed by a 0.5 spacer.
                valuesList.forEachIndexed { index, i ->
                    val boolean = isSelected.value == index
                    Box(
                        modifier = Modifier
                            .weight(if (boolean) 2.5f else 1f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Canvas(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    // `boolean` reflects the state at the last composition, so a
                                    // tap toggles between this index and null.
                                    isSelected.value = if (boolean) null else index
                                }
                        ) {
                            // Pixels per unit times the distance from the top bound. With a height
                            // of 400px and a span of 80, there are 5px per unit. A value of 20
                            // with top 50 starts at 150px. A zero or negative value starts at
                            // 250px, the zero line, and extends downward.
                            val topLeft =
                                Offset(
                                    0f,
                                    size.height/sizeOfBar.toFloat() * if(i.yValue > 0) newMax-i.yValue  else newMax
                                )
                            val columnSize = Size(
                                size.width,
                                if (i.yValue == 0) 1f else abs(i.yValue) * (size.height / sizeOfBar.toFloat())
                            )
                            val topRight =
                                CornerRadius(this.size.width / 6, this.size.width / 6)
                            drawRoundRect(
                                columnStyle(i.yValue),
                                topLeft = topLeft,
                                size = columnSize,
                                cornerRadius = topRight,

                                )
                        }
                        if (boolean) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The fraction of the height pushed down before the label. For 20,
                                // this is (50 - 20 + 5) / 80 = 0.4375. Non-positive values place
                                // the label at the zero line, 50 / 80.
                                Spacer(
                                    modifier = Modifier
                                        .fillMaxHeight(
                                            (if (i.yValue > 0) newMax.toFloat() - i.yValue + rounding else newMax.toFloat()) / sizeOfBar
                                        )
                                )
                                Text(
                                    text = columnOnCLickValue(i.yValue),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 4.dp),
                                    color = white,
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        shadow = Shadow(
                                            offset = Offset(1f, 2f),
                                            blurRadius = 1f
                                        )
                                    )
                                )
                            }
                        }
                    }
                    // Spacing after every bar, including the last.
                    Spacer(modifier = Modifier.weight(.5f))
                }
            }
        }

        // A start padding of 80dp equals the 64dp mark column plus the bars' 16dp start padding,
        // and the end padding matches 32dp. Together these line the labels up under the bars.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 80.dp, top = 16.dp, end = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            valuesList.forEachIndexed { index, i ->
                Text(
                    modifier = Modifier
                        .weight(if (isSelected.value == index) 3f else 1.5f),
                    text = i.xValue?.toString().orEmpty(),
                    color = white,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Visible,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
