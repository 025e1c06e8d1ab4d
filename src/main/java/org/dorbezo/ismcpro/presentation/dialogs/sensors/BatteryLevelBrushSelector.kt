/*
 * Picks a solid brush for each value, green above 20 and red at 20 or below.
 */
package org.dorbezo.ismcpro.presentation.dialogs.sensors

import androidx.compose.ui.graphics.Brush
import org.dorbezo.ismcpro.style.greenOk
import org.dorbezo.ismcpro.style.redSos

object BatteryLevelBrushSelector : (Any?) -> Brush {
    override fun invoke(value: Any?): Brush {
        // A null or non-numeric value makes the cast throw. toInt truncates, so 20.9 becomes 20
        // and is shown red.
        return if ((value as Number).toInt() > 20) {
            Brush.horizontalGradient(
                colors = listOf(greenOk, greenOk)
            )
        } else {
            Brush.horizontalGradient(
                colors = listOf(redSos, redSos)
            )
        }
    }
}
