/*
 * Draws the inside of a row button in the device details dialog. While the fragment's progress
 * flag is true it shows a white spinner, and otherwise a white text label. The dismissAction flag
 * chooses between the dismiss and add bypass strings. The scope supplies RowScope's align modifier
 * for both branches.
 */
package app.panelsettings.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.settings.panelsettings.DeviceDetailsDialogFragment
import org.dorbezo.ismcpro.style.white

class ToggleTextButtonContent(
    private val fragment: DeviceDetailsDialogFragment,
    private val dismissAction: Boolean
) {
    @Composable
    fun invoke(scope: RowScope) {
        // Only one of the spinner and the label is drawn on each pass. Which one depends on the
        // value read here when the composition runs.
        if (fragment.progressVisible.value) {
            // with(scope) gives access to RowScope's align, which centres the spinner vertically
            // in the row.
            CircularProgressIndicator(
                modifier = with(scope) { Modifier.align(Alignment.CenterVertically) },
                strokeWidth = 3.dp,
                color = white
            )
        } else {
            // A true value shows the dismiss label and a false value shows the add label.
            val labelRes = if (dismissAction) {
                R.string.features_bypasses_dismiss_action
            } else {
                R.string.features_bypasses_add_action
            }
            // The label is centred vertically like the spinner and also fills the row height.
            Text(
                modifier = with(scope) { Modifier.align(Alignment.CenterVertically) }
                    .fillMaxHeight(),
                text = stringResource(labelRes),
                color = white,
                fontSize = 23.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.5.sp
            )
        }
    }
}
