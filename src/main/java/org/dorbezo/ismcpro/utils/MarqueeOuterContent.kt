package org.dorbezo.ismcpro.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Neither restrict maximum width nor height according to its content.
 */
@Composable
fun MarqueeOuterContent(
    content: @Composable (Modifier) -> Unit
) {
    // Passing the bare Modifier leaves the content unconstrained by this wrapper.
    content(
        Modifier
    )
}
