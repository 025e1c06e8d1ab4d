/*
 * Callback that sets the wrapped Boolean Compose state to true when invoked.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.runtime.MutableState

class MainContentSetTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
