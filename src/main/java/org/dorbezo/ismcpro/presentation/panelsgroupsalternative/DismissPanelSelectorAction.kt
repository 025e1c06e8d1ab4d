/*
 * Callback that closes a dropdown by writing false into the shared expanded flag.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.runtime.MutableState

internal class DismissPanelSelectorAction(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
