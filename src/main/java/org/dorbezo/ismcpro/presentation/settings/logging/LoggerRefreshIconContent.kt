/*
 * Draws a white filled refresh icon with a content description from a string resource, invoked by
 * calling the object like a composable function.
 */
package org.dorbezo.ismcpro.presentation.settings.logging

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.white

object LoggerRefreshIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Filled.Refresh,
            stringResource(R.string.features_refresh),
            tint = white
        )
    }
}
