/*
 * Reads the text layout result through the controller's c on every call, so each caller gets the
 * current value, which may be null.
 */
package app.selection

import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.ui.text.TextLayoutResult

internal class SelectionTextLayoutResultProvider(private val controller: SelectionController) : () -> TextLayoutResult? {
    override fun invoke(): TextLayoutResult? = controller.c.textLayoutResult
}
