package org.dorbezo.ismcpro.presentation.video.rtsp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.automation.CustomSwitchExtended
import org.dorbezo.ismcpro.presentation.automation.ItemPosition

/**
 * Stateless: the caller owns the selection and must pass the list from onChange back in.
 */
@Composable
fun ZonesSelector(
    modifier: Modifier = Modifier,
    availableZones: List<SensorPanelStates>,
    selectedZones: List<Int>,
    onChange: (List<Int>) -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top) {
        availableZones.forEachIndexed { index, item ->
            val name = Localize.stateSourceName(context, item)
            // Matched by the zone's own index, not its list position. A null index never matches,
            // so the switch shows off.
            val isSelected = selectedZones.contains(item.index)
            CustomSwitchExtended(
                title = name,
                itemPosition = when  {
                    // Checked before the index tests so a single zone gets NoNeighbours rather
                    // than Top.
                    availableZones.size == 1 -> ItemPosition.NoNeighbours
                    index == 0 -> ItemPosition.Top
                    index == availableZones.size - 1 -> ItemPosition.Bottom
                    else -> ItemPosition.Middle
                },
                isChecked = isSelected,
                visible = true,
                onCheckedChange = { isChecked ->
                    // Zones without an index cannot be selected
                    if(item.index == null)
                        return@CustomSwitchExtended
                    val newSelection: List<Int> = if(isChecked){
                        // Appends the zone at the end, so the list keeps the order in which zones
                        // were switched on.
                        selectedZones + item.index
                    } else {
                        // Kotlin's minus drops only the first matching entry.
                        selectedZones - item.index
                    }
                    onChange(newSelection)
                },
            )
        }
    }
}
