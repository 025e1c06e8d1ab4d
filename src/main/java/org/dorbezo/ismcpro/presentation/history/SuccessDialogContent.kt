/*
 * Renders the success dialog body as an inflated view binding on a dark background with 20 dp
 * rounded corners, wiring its close icon to the given visibility state.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import org.dorbezo.ismcpro.style.dialogBackgroundDark

class SuccessDialogContent(
    private val dialogVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        val roundedShape = RoundedCornerShape(20.dp)
        val dialogBackgroundModifier =
            Modifier
                .background(dialogBackgroundDark, shape = roundedShape)

        AndroidViewBinding(
            factory = SuccessBindingInflater,
            modifier = dialogBackgroundModifier,
            update = remember(dialogVisible) { SuccessDialogBindingSetup(dialogVisible) }
        )
    }
}
