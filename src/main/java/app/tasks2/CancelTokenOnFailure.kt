/*
 * Cancels the given token source whenever invoked; the cause is ignored, so null and non-null
 * throwables have the same effect.
 */
package app.tasks2

import com.google.android.gms.tasks.CancellationTokenSource

class CancelTokenOnFailure(
    private val cancellationSource: CancellationTokenSource
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cancellationSource.cancel()
    }
}
