/*
 * A suspending pointer-input block that runs Compose's long-press-then-drag detection and reports
 * each gesture stage to the given text drag observer. Its instance fits wherever a suspend
 * PointerInputScope lambda is expected.
 */
package app.selection

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.detectDragGesturesAfterLongPressWithObserver
import androidx.compose.ui.input.pointer.PointerInputScope

internal class LongPressDragGestureSuspend(private val observer: TextDragObserver) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectDragGesturesAfterLongPressWithObserver(observer)
    }
}
