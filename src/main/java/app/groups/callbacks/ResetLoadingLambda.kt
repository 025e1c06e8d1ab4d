/*
 * Sets the given loading state back to false when invoked.
 */
package app.groups.callbacks

import androidx.compose.runtime.MutableState

class ResetLoadingLambda(
    private val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        loadingState.value = false
    }
}
