/*
 * Draws a determinate circular progress ring in bgSolidBlueColor with a thin 1dp circular outline.
 */
package org.dorbezo.ismcpro.presentation.view

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import org.dorbezo.ismcpro.style.bgSolidBlueColor

@Composable
fun FilledCircularProgressIndicator(modifier: Modifier = Modifier, progress: Float) {
    // A 20dp stroke with flat Butt caps draws progress as a thick band with square ends. progress
    // takes the material 0f to 1f range.
    CircularProgressIndicator(
        progress = progress,
        modifier = modifier
            .border(1.dp, bgSolidBlueColor, shape = CircleShape),
        color = bgSolidBlueColor,
        strokeWidth = 20.dp,
        strokeCap = StrokeCap.Butt
    )
}
