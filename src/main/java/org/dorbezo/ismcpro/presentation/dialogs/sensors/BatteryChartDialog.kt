/*
 * Shows a battery chart panel with a header row and a content area that follows the view model's
 * state. The header has a centred title and a close button that calls onDismissRequest. While the
 * model reports loading, a spinner is shown. Once loaded, an empty data list shows a message, and
 * any other list goes to Chart on a fixed 0 to 100 scale, using the three function objects from
 * this package for labels, ticks and column brushes.
 */
package org.dorbezo.ismcpro.presentation.dialogs.sensors

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.view.Chart
import org.dorbezo.ismcpro.style.dialogBackgroundDark
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.viewmodel.sensors.BatteryChartViewModel

/**
 * The model defaults to the one returned by viewModel(), so a caller can pass its own instance
 * instead. The close button only calls onDismissRequest, so the panel goes away only when the
 * caller stops composing it.
 */
@Composable
fun BatteryChartDialog(
    onDismissRequest: () -> Unit,
    model: BatteryChartViewModel = viewModel(),
){
    // The panel takes half of the height its parent allows. The background is applied before the
    // padding, so the rounded shape also covers the 16dp inset.
    Column(
        modifier = Modifier
            .fillMaxHeight(0.5f)
            .fillMaxWidth()
            .background(dialogBackgroundDark, RoundedCornerShape(20.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ){
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ){
            // weight(1f) gives the title all the width left over after the 50dp button, so the
            // text is centred in that space rather than across the whole row.
            Text(
                text = stringResource(R.string.base_entity_battery),
                modifier = Modifier.weight(1f),
                color = white,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
            // With no elevation and a transparent background, only the cross image is visible, but
            // the 50dp touch target remains.
            Button(
                onClick = {
                    onDismissRequest()
                },
                modifier = Modifier
                    .size(50.dp),
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = transparent
                )
            ) {
                Image(
                    painter = painterResource(R.drawable.close_cross),
                    contentDescription = ""
                )
            }
        }
        // weight(1f) makes this area fill the height below the header, so the centred arrangement
        // places the spinner, message or chart in the middle of that remaining space.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Loading is checked first, so an empty list shows the spinner while loading and only
            // shows the empty message after loading ends.
            if(model.isLoading){
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    color = white,
                    strokeWidth = 4.dp
                )
            }
            else{
                if(model.processedChartData.isEmpty()){
                    Text(
                        text = stringResource(R.string.features_error_empty_block_user_list),
                        modifier = Modifier.fillMaxWidth(),
                        color = white,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center
                    )
                }
                else{
                        // The 0 to 100 range matches the percent formatters, which turn a value of
                        // 42 into "42%".
                        Chart(
                            valuesList = model.processedChartData,
                            maxValue = 100,
                            minValue = 0,
                            columnOnCLickValue = PercentLabelFormatter,
                            columnDisplayMark = PercentTickFormatter,
                            columnStyle = BatteryLevelBrushSelector

                        )
                }
            }
        }
    }
}
