/*
 * Composable function object that draws the given vector icon tinted white, passing the given
 * content description for accessibility; each invoke emits one Icon.
 */
package org.dorbezo.ismcpro.presentation.settings.config.panel

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import org.dorbezo.ismcpro.style.white

class WifiIconContent(val icon: ImageVector, val contentDescription: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            tint = white,
        )
    }
}
