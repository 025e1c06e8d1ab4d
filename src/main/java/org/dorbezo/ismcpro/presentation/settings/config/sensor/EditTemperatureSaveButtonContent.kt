/*
 * Renders the white save label for a button row, called by naming the object inside a Row's
 * content lambda.
 */
package org.dorbezo.ismcpro.presentation.settings.config.sensor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.white

object EditTemperatureSaveButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        // The size, weight and spacing match the cancel label exactly, so a style change here
        // should be mirrored there to keep both labels alike.
        Text(
            text = stringResource(id = R.string.base_save),
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterVertically),
            color = white,
            fontSize = 21.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.5.sp
        )
    }
}
