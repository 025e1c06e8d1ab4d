/*
 * Fills a dropdown menu with one 40dp-high, full-width item for each panel whose isSelected equals
 * false. Each item shows PanelItemContent and, when clicked, runs PanelItemClickAction, which also
 * closes the menu through the shared expanded state.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.devicesadapter.PanelModel

internal class PanelSelectorMenuContent(
    private val panels: List<PanelModel>,
    private val expandedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only panels whose isSelected equals false are listed, so the selected panel is left out.
        val list = panels.filter { it.isSelected == false }
        // Indices count positions in the filtered list, and that list is also passed to
        // PanelItemContent. So the last visible item gets no divider, even if selected panels come
        // after it in panels.
        list.forEachIndexed { index, panel ->
            DropdownMenuItem(
                onClick = PanelItemClickAction(panel, expandedState),
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(0.dp),
                content = { PanelItemContent(panel, index, list)(this) }

            )
        }
    }
}
