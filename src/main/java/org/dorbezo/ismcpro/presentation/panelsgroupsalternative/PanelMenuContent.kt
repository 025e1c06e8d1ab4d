/*
 * Draws the panel-choice dropdown inside a Box. The shared Boolean state decides whether the menu
 * is open, the items come from the panel list, and dismissal goes through an action bound to that
 * same state.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.devicesadapter.PanelModel
import org.dorbezo.ismcpro.style.bgMediumColor

/** Выпадающее меню выбора панели в PanelSelector. */
class PanelMenuContent(
    private val box: BoxScope,
    private val state: MutableState<Boolean>,
    private val panels: List<PanelModel>,
) {
    @Composable
    operator fun invoke() {
        // Reading state.value during composition makes this composable recompose whenever the
        // toggle changes.
        val stateValue = state.value
        val modifier =
            with(box) {
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(bgMediumColor, RectangleShape)
                    .align(Alignment.Center)
                    .shadow(0.dp)
            }
        DropdownMenu(
            expanded = stateValue,
            modifier = modifier,
            content = { PanelSelectorMenuContent(panels, state)(this) },
            onDismissRequest = remember(state) { DismissPanelSelectorAction(state) },
        )
    }
}
