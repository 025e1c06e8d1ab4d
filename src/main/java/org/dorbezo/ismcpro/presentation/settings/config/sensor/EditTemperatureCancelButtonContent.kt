/*
 * Renders the white cancel label for a button row. It is an invoke operator on RowScope, so a
 * caller writes the object name inside a Row's content lambda.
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

object EditTemperatureCancelButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        // fillMaxHeight with CenterVertically centres the label within the row's height; align is
        // only reachable through the RowScope receiver.
        Text(
            text = stringResource(id = R.string.base_cancel),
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
