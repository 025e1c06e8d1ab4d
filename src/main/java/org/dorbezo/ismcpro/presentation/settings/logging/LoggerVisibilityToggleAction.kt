/*
 * Flips a shared Boolean state on each call and can be passed wherever a () -> Unit callback is
 * expected.
 */
package org.dorbezo.ismcpro.presentation.settings.logging

import androidx.compose.runtime.MutableState

class LoggerVisibilityToggleAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
