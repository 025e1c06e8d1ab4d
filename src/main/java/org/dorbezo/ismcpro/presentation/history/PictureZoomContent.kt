/*
 * Fills all available space with an Android view made by ImageViewFactory for the dialog
 * fragment's image at one index.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

class PictureZoomContent(
    private val fragment: EventImageDialogFragment,
    private val index: Int,
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The factory runs only when the view is first created, not on each recomposition.
        AndroidView(
            factory = ImageViewFactory(fragment, index),
            modifier = Modifier.fillMaxSize()
        )
    }
}
