/*
 * Supplies the chart's column style: every column gets the same vertical gradient, from orangeHot
 * through turquoiseCool and blueCold to blueFrost. The temperature argument is ignored, and all
 * callers share one instance.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import androidx.compose.ui.graphics.Brush
import org.dorbezo.ismcpro.style.blueCold
import org.dorbezo.ismcpro.style.blueFrost
import org.dorbezo.ismcpro.style.orangeHot
import org.dorbezo.ismcpro.style.turquoiseCool

class GradientBrushProvider : (Int) -> Brush {

    override fun invoke(temperature: Int): Brush {
        return Brush.verticalGradient(
            colors = listOf(
                orangeHot,
                turquoiseCool,
                blueCold,
                blueFrost,
            )
        )
    }

    companion object {
        val instance = GradientBrushProvider()
    }
}
