/*
 * Click listener that ignores the clicked view and calls the action with the temperature button
 * captured at construction.
 */
package app.view.listeners

import android.view.View
import org.dorbezo.ismcpro.presentation.view.TemperatureRadioButton

internal class ButtonClickListener(
    action: (button: TemperatureRadioButton) -> Unit,
    button: TemperatureRadioButton,
) : View.OnClickListener {
    private val action = action

    private val button: TemperatureRadioButton

    override fun onClick(p0: View?) {
        action(button)
    }

    init {
        this.button = button
    }
}
