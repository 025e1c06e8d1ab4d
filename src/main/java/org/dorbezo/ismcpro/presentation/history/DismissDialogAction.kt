/*
 * No-argument action that hides a dialog by handing its visibility state and false to
 * EventImageDialogFragment.setDialogVisible.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.runtime.MutableState

class DismissDialogAction(
    private val dialogVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        EventImageDialogFragment.setDialogVisible(dialogVisible, false)
    }
}
