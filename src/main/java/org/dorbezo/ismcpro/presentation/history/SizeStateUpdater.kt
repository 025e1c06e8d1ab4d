/*
 * Size-change callback that stores each new IntSize in the wrapped Compose state, so readers of it
 * recompose.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class SizeStateUpdater(private val sizeState: MutableState<IntSize>) : (IntSize) -> Unit {
    override fun invoke(newSize: IntSize) {
        sizeState.value = newSize
    }
}
