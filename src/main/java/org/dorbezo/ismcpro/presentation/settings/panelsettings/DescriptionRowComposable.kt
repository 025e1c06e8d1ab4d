/*
 * Renders a centered row with the orange bypass icon and a marquee line of the bypass description,
 * for the details dialog to show under the device name while a device is bypassed. The string
 * resource is read once and used both as the visible text and as the image's content description,
 * so a screen reader announces the same message that is shown. The padding is 16dp above and 16dp
 * on each side.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.orangeFilter
import org.dorbezo.ismcpro.utils.ComposeUiUtils

object DescriptionRowComposable {


    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // This is read once per composition and shared by the Image and the MarqueeText below, so
        // the two cannot drift apart.
        val descriptionText = stringResource(id = R.string.features_bypasses_description)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_bypass_button_orange),
            contentDescription = descriptionText
        )
        ComposeUiUtils.MarqueeText(
            text = descriptionText,
            modifier = Modifier
                .padding(start = 8.dp),
            color = orangeFilter,
            fontSize = 14.sp
        )
    }
    }
}
