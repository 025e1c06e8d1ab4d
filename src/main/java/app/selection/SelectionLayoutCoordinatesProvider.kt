/*
 * Reads layout coordinates through the controller's c on every call, so each caller gets the
 * current value, which may be null.
 */
package app.selection

import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.ui.layout.LayoutCoordinates

internal class SelectionLayoutCoordinatesProvider(private val controller: SelectionController) : () -> LayoutCoordinates? {
    override fun invoke(): LayoutCoordinates? = controller.c.layoutCoordinates
}
