package org.dorbezo.ismcpro.presentation.automation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.CustomSwitch

@Composable
fun CustomSwitchExtended(
    modifier: Modifier = Modifier,
    name: String,
    subtitleColor: Color = bgGray,
    subtitle: String? = null,
    painter: Painter? = null,
    position: ItemPosition = ItemPosition.NoNeighbours,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    loading: Boolean = false
) {

    // Only the outer corners of a stack are rounded, so Top, Middle and Bottom items join into one
    // card. Any other position gets all four corners rounded.
    val shape = when (position) {
        ItemPosition.Top -> RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp)
        ItemPosition.Middle -> RectangleShape
        ItemPosition.Bottom -> RoundedCornerShape(bottomEnd = 5.dp, bottomStart = 5.dp)
        else -> RoundedCornerShape(5.dp)
    }

    //filling
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // The caller's modifier is applied to this Row, not the outer Box. Its effects come before
        // the background and padding and do not reach the divider.
        Row(
            modifier = modifier
                .background(bgMediumColor, shape)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text block all the width left over, which keeps the switch or
            // spinner at the end.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image is dimmed to half opacity when disabled, like the name and the switch.
                if (painter != null) {
                    Image(
                        painter = painter,
                        contentDescription = "Device image",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .height(26.dp)
                            .alpha(if (enabled) 1f else 0.5f),
                        contentScale = ContentScale.Fit
                    )
                }
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,

                    horizontalAlignment = Alignment.Start

                ) {
                    Text(
                        text = name,
                        modifier = Modifier
                            .alpha(if (enabled) 1f else 0.5f)
                            .fillMaxWidth(),
                        color = white,
                        fontSize = 16.sp
                    )

                    // The subtitle is not dimmed when disabled.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            color = subtitleColor,
                            fontSize = 14.sp
                        )

                    }
                }
            }


            // While loading, the spinner replaces the switch, so checked and onCheckedChange have
            // no effect until loading is false.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 13.dp, vertical = 9.dp)
                        .size(30.dp),
                    color = bgGray,
                    strokeWidth = 2.dp
                )

            } else {
                CustomSwitch(
                    checked = checked, onCheckedChange = onCheckedChange,
                    modifier = Modifier.alpha(if (enabled) 1f else 0.5f),
                    enabled = enabled
                )
            }
        }

        // The divider is drawn over the top edge of Middle and Bottom items, so stacked items show
        // one line between each pair. Top and NoNeighbours items get no divider.
        if (position == ItemPosition.Middle || position == ItemPosition.Bottom) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.TopCenter), // Align the divider to the top
                color = bgGray,
                thickness = 1.dp,
                startIndent = 0.dp
            )
        }
    }
}
