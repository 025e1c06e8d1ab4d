/*
 * Draws a 62 dp top app bar on the light background, with the automation title as its only
 * content.
 */
package org.dorbezo.ismcpro.presentation.automation

import androidx.compose.foundation.layout.height
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.dorbezo.ismcpro.style.bgLightColor

object AutomationTopBarActions {

    @Composable
    fun Content() {

        // The bar's content lambda runs in RowScope, which AutomationTopBarTitle's Content
        // extension requires.
        TopAppBar(
            modifier = Modifier
                .height(62.dp),
            backgroundColor = bgLightColor,
            content = { AutomationTopBarTitle.run { Content() } }
        )

    }

}
