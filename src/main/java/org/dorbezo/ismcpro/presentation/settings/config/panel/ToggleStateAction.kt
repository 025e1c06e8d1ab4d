/*
 * Function object that flips the Boolean in the given MutableState each time it is invoked.
 */
package org.dorbezo.ismcpro.presentation.settings.config.panel

import androidx.compose.runtime.MutableState

class ToggleStateAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
