package org.dorbezo.ismcpro.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Neither restrict maximum width nor height according to its content.
 */
@Composable
fun MarqueeInnerContent(
    content: @Composable (Modifier) -> Unit
) {
    // Passing the bare Modifier lets the content keep its natural size.
    content(
        Modifier
    )
}
