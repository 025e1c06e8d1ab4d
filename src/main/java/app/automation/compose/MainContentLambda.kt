/*
 * Builds the automation screen body as a composable from relay and valve states captured at
 * construction. When both lists are empty it shows the fragment's DevicesForSale content instead.
 * Otherwise a gradient-backed column gets one titled section per non-empty list, and each section
 * passes its list, matching index list and the shared enabled flag to the fragment's toggle
 * composables.
 */
package app.automation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.automation.AutomationFragment
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgLightColor
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.utils.ComposeUiUtils

class MainContentLambda(
    private val relayStates: List<RelayPanelStates>, private val valveStates: List<ValvePanelStates>,
    private val fragment: AutomationFragment, private val relayIndexes: List<Int>,
    private val enabled: Boolean, private val valveIndexes: List<Int>
) {
    @Composable
    fun invoke(values: PaddingValues) {
        // The negated OR is true only when both lists are empty; one relay and zero valves still
        // takes the column branch.
        if (!(relayStates.isNotEmpty() || valveStates.isNotEmpty())) fragment.DevicesForSale()
        else Column(
            modifier = with(ComposeUiUtils) {
                // The with block is needed because angledGradientBackgroundRectangular is only
                // reachable as a member extension of ComposeUiUtils.
                Modifier
                    .fillMaxSize()
                    .angledGradientBackgroundRectangular(listOf(bgDarkColor, bgMediumColor), -90f)
            },
            verticalArrangement = Arrangement.Top,
            content = {
                Spacer(modifier = Modifier.height(16.dp))
                if (relayStates.isNotEmpty()) {
                    // Each header appears only with its own list, so a valve-only setup shows no
                    // relay title.
                    Text(
                        text = stringResource(R.string.title_event_source_relay),
                        color = bgLightColor, modifier = Modifier.padding(horizontal = 16.dp), fontSize = 14.sp
                    )
                    // The relay index list travels alongside relayStates, so the two lists should
                    // stay paired when either is changed.
                    fragment.ToggleableRelays(relayStates, relayIndexes, enabled)
                }
                if (valveStates.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.base_entity_valve),
                        color = bgLightColor, modifier = Modifier.padding(horizontal = 16.dp), fontSize = 14.sp
                    )
                    // Valves receive the same enabled flag as relays, so one flag enables or
                    // disables both sections together.
                    fragment.ToggleableValves(valveStates, valveIndexes, enabled)
                }
            })
    }
}
