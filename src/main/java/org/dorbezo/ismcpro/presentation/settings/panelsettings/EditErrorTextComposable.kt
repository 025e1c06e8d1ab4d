/*
 * Shows the bypass edit-error message in orange 14sp text, with 16dp padding on each side and
 * below. The details dialog composes it inside an AnimatedVisibility and passes in that scope.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.orangeFilter

object EditErrorTextComposable {


    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
    Text(
        text = stringResource(id = R.string.features_bypasses_edit_error),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        color = orangeFilter,
        fontSize = 14.sp
    )
    }
}
