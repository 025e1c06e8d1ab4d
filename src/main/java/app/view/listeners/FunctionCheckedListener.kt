/*
 * Adapts a Kotlin lambda to CompoundButton's checked-change listener, passing the button and new
 * checked state through unchanged.
 */
package app.view.listeners

import android.widget.CompoundButton

internal class FunctionCheckedListener(
    action: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit,
) : CompoundButton.OnCheckedChangeListener {
    private val action = action

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        action(buttonView, isChecked)
    }
}
