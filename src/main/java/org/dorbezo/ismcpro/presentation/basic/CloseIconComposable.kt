/*
 * Draws the close-cross drawable as an image inside a row, with an empty content description.
 */
package org.dorbezo.ismcpro.presentation.basic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.dorbezo.ismcpro.R

@Composable
fun RowScope.CloseIconComposable() {
    Image(
        painter = painterResource(R.drawable.close_cross),
        contentDescription = ""
    )
}
