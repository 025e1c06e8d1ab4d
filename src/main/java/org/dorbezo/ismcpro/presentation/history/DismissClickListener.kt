/*
 * Closes a Compose-driven dialog on a view click by passing its shared visibility state and false
 * to EventImageDialogFragment.setDialogVisible.
 */
package org.dorbezo.ismcpro.presentation.history

import android.view.View
import androidx.compose.runtime.MutableState

// Hides the "photo saved" dialog.
class DismissClickListener(
    private val dialogVisible: MutableState<Boolean>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventImageDialogFragment.setDialogVisible(dialogVisible, false)
    }
}
