package org.dorbezo.ismcpro.presentation.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.automation.ItemPosition
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.white

/**
 * Settings row with an optional leading icon and a title that fills the free width. It ends with
 * either a spinner, an arrow, or nothing.
 */
@Composable
fun FieldViewCompose(
    title: String,
    icon: ImageBitmap?,
    showProgress: Boolean = false,
    showArrow: Boolean = true,
    position: ItemPosition = ItemPosition.NoNeighbours,
    onClick: () -> Unit = {}
) {
    // Corners follow the row's position so stacked rows read as one rounded block. Top rounds only
    // the upper corners, Bottom only the lower ones, and Middle none. Any other position, such as
    // NoNeighbours, rounds all four at 5dp.
    val shape: Shape = when (position) {
        ItemPosition.Top -> RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp)
        ItemPosition.Middle -> RectangleShape
        ItemPosition.Bottom -> RoundedCornerShape(bottomStart = 5.dp, bottomEnd = 5.dp)
        else -> RoundedCornerShape(5.dp)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bgMediumColor, shape)
            .padding(16.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its 16dp gap are dropped together, so a null icon leaves no empty space
        // before the title.
        if (icon != null) {
            Image(
                bitmap = icon,
                contentDescription = title,
                modifier = Modifier.size(32.dp)
            )
            Spacer(Modifier.width(16.dp))
        }

        // weight(1f) lets the title absorb the remaining width and pushes the trailing indicator
        // to the row's end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = white,
            fontSize = 16.sp
        )

        // Progress takes precedence over the arrow. When both flags are false, nothing trails the
        // title.
        if (showProgress) {
            CircularProgressIndicator(
                modifier = Modifier.size(30.dp),
                strokeWidth = 2.dp,
                color = white
            )
        } else if (showArrow) {
            // The arrow is always tinted bgGray, whatever colour the drawable has.
            Image(
                painter = painterResource(R.drawable.ic_arrow_white),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(bgGray)
            )
        }
    }
}
