/*
 * A Compose modifier node that hands rotary scroll events to two optional handlers, one for the
 * pre-pass and one for the main pass. Both handlers are mutable, so the node can be updated in
 * place.
 */
package app.rotary

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.rotary.RotaryInputModifierNode
import androidx.compose.ui.input.rotary.RotaryScrollEvent

internal class RotaryInputHandlerNode(
    var onRotaryScrollHandler: ((RotaryScrollEvent) -> Boolean)?,
    var onPreRotaryScrollHandler: ((RotaryScrollEvent) -> Boolean)?,
) : Modifier.Node(), RotaryInputModifierNode {

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        // A null handler returns false, so the event is reported as not consumed.
        return onPreRotaryScrollHandler?.invoke(event) ?: false
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onRotaryScrollHandler?.invoke(event) ?: false
    }
}
