package org.dorbezo.ismcpro.presentation.basic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.redMain
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white

/**
 * Filled blue pill button. While isLoading is true, a white spinner replaces the label. Clicks
 * still reach onClick unless enabled is false, so callers set both flags while work is running.
 */
@Composable
fun ButtonBlue(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so any size it sets constrains the full width and 50dp
    // height added after it.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled,
        elevation = null,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = bgSolidBlueColor
        )
    ) {
        // The label and the spinner are never shown together. The button's own size does not
        // depend on which one is shown, so it does not jump when loading starts.
        when(isLoading) {
            false -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight(),
                    color = white,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.5.sp,
                )
            }
            true -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = white,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}

/**
 * Same layout as ButtonBlue, but with a transparent fill and a 1dp white border. The white label
 * and spinner therefore depend on a dark background behind the button.
 */
@Composable
fun ButtonSemiTransparent(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled,
        elevation = null,
        border = BorderStroke(1.dp, white),
        shape = CircleShape,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = transparent
        )
    ) {
        when(isLoading) {
            false -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight(),
                    color = white,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.5.sp,
                )
            }
            true -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = white,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}

/**
 * Same as ButtonBlue with a redMain fill; the label and spinner stay white.
 */
@Composable
fun ButtonRed(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled,
        elevation = null,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = redMain
        )
    ) {
        when(isLoading) {
            false -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight(),
                    color = white,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.5.sp,
                )
            }
            true -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = white,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}
