package org.dorbezo.ismcpro.utils

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Fill maximum width and dictate height according to its content.
 */
@Composable
fun MarqueeFillWidthContent(
    content: @Composable (Modifier) -> Unit
) {
    // The content must apply this modifier to span the full width.
    content(
        Modifier.fillMaxWidth()
    )
}
