/*
 * Bridges a finished Play services Task into a CompletableDeferred so coroutine code can await it,
 * with failure, cancellation and success each mapped to one way of completing the deferred.
 */
package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred

class TaskCompleteListener(
    private val deferred: CompletableDeferred<Any?>
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        // The exception is checked before isCanceled, so a task reporting both completes
        // exceptionally instead of cancelling.
        if (exception != null) {
            deferred.completeExceptionally(exception)
        } else {
            if (task.isCanceled) {
                deferred.cancel()
            } else {
                deferred.complete(task.result)
            }
        }
    }
}
