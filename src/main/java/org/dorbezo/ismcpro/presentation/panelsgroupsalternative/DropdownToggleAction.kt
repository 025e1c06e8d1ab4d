/*
 * Flips a Compose Boolean state on each call, so two calls in a row bring the dropdown back to
 * where it started.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.runtime.MutableState

/** Переключение видимости выпадающего списка в PanelSelector. */
class DropdownToggleAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
