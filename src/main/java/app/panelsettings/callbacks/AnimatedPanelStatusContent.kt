/*
 * Draws the last-active status line of the device details dialog as the body of an
 * AnimatedVisibility block, centred in orange at 14sp.
 */
package app.panelsettings.callbacks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment
import org.dorbezo.ismcpro.style.orangeFilter

class AnimatedPanelStatusContent(
    private val fragment: DeviceDetailsDialogFragment
) {
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        // The context comes from the composition and goes to the fragment along with the view
        // model's panel state. The fragment builds the description from both.
        val context = LocalContext.current
        val text = fragment.getPanelLastActiveDescription(context, fragment.viewModel.panelState)
        // Padding of 16dp on each side and 16dp at the bottom keeps the text off the dialog edges.
        // fillMaxWidth lets centre alignment use the full width.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            text = text,
            color = orangeFilter,
            textAlign = TextAlign.Center,
            fontSize = 14.sp
        )
    }
}
