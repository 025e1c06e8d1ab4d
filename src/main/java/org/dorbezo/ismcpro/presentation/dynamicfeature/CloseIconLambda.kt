/*
 * Defines a row-scoped composable that draws the close-cross drawable, labelled "Close" for
 * accessibility.
 */
package org.dorbezo.ismcpro.presentation.dynamicfeature

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.dorbezo.ismcpro.R

/**
 * The size is set before the padding, so the image occupies a 50dp square and the cross is drawn
 * in the inner 20dp (50 − 2 × 15).
 */
val CloseIconLambda: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(id = R.drawable.close_cross), "Close",
        modifier = Modifier.size(50.dp).padding(15.dp))
}
