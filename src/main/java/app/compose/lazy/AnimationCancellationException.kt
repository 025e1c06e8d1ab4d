/*
 * Cancellation exception that carries an item index and a previous float AnimationState.
 */
package app.compose.lazy

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import java.util.concurrent.CancellationException

class AnimationCancellationException(
    val index: Int,
    val previousAnimation: AnimationState<Float, AnimationVector1D>
) : CancellationException()
