/*
 * A suspending pointer-input block that runs Compose's mouse selection detector, sending mouse
 * events to the given observer. Its instance fits wherever a suspend PointerInputScope lambda is
 * expected.
 */
package app.selection

import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.mouseSelectionDetector
import androidx.compose.ui.input.pointer.PointerInputScope

internal class MouseSelectionSuspend(private val observer: MouseSelectionObserver) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.mouseSelectionDetector(observer)
    }
}
