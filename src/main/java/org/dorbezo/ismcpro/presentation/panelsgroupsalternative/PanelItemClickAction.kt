/*
 * Click handler for one panel menu entry. It runs the panel model's own click action first, then
 * closes the menu by clearing the shared expanded flag.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.runtime.MutableState
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.devicesadapter.PanelModel

internal class PanelItemClickAction(
    private val model: PanelModel,
    private val expandedState: MutableState<Boolean>
) :()->Unit {
    override fun invoke() {
        model.actionOnClick()
        expandedState.value = false
    }
}
