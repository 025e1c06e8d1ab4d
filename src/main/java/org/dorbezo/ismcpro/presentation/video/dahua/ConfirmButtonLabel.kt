/*
 * Draws the save button's content inside a Row: a white spinner while a command is processing,
 * otherwise the white save label.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.white

internal class ConfirmButtonLabel(
    private val isCommandProcessing: Boolean
) {
    /**
     * Declared as an extension on RowScope so that align(Alignment.CenterVertically) is available;
     * both branches centre vertically in the row.
     */
    @Composable
    operator fun RowScope.invoke() = if (isCommandProcessing) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.CenterVertically),
            color = white,
            strokeWidth = 3.dp
        )
    } else {
        Text(
            text = stringResource(R.string.base_save),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight(),
            color = white,
            fontSize = 23.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.5.sp
        )
    }
}
