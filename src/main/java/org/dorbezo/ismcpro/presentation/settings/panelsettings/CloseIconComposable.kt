/*
 * Draws the close cross for the details dialog's dismiss button. Size 50dp followed by 15dp
 * padding on every side leaves a 20dp icon inside a 50dp area. Taps are handled by the enclosing
 * Button, and the caller passes its RowScope.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.dorbezo.ismcpro.R

object CloseIconComposable {


    @Composable
    operator fun invoke(scope: RowScope) {

        Image(
            painter = painterResource(id = R.drawable.close_cross),
            contentDescription = "Sensor details",
            modifier = Modifier
                .size(50.dp)
                .padding(15.dp)

        )
    }
}
