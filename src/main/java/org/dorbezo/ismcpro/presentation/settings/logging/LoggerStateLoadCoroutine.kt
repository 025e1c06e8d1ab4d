package org.dorbezo.ismcpro.presentation.settings.logging

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoggerStateLoadCoroutine(private val fragment: LoggerFragment,
                               private val state: MutableState<Boolean>) {
    // Runs the fragment's load on the IO dispatcher and resets the flag from its callback.
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            with(fragment) {
                // The flag goes false only when loadLogs calls this lambda; if the lambda is never
                // called, the flag stays true.
                loadLogs {
                    state.value = false
                }
            }
        }
    }
}
