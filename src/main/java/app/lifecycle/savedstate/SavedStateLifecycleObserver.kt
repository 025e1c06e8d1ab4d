/*
 * Ties a SavedStateRegistry's permission to save state to its owner's lifecycle.
 */
package app.lifecycle.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

class SavedStateLifecycleObserver(private val savedStateRegistry: SavedStateRegistry) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            // Saving is allowed from ON_START until ON_STOP; every other event leaves the flag
            // unchanged.
            savedStateRegistry.isAllowingSavingState = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            savedStateRegistry.isAllowingSavingState = false
        }
    }
}
