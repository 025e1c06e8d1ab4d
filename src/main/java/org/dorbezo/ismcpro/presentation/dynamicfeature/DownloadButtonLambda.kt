/*
 * Defines a row-scoped composable that draws the download label. Its text styling matches the
 * cancel label.
 */
package org.dorbezo.ismcpro.presentation.dynamicfeature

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

/**
 * The label fills the row's full height and is centred vertically. The RowScope receiver is what
 * makes align available.
 */
val DownloadButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.base_download),
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .fillMaxHeight(),
        color = white,
        fontSize = 23.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.5.sp
    )
}
