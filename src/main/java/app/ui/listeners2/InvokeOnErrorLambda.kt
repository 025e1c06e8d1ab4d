/*
 * Adapts a no-argument callback to a Throwable handler, discarding the throwable.
 */
package app.ui.listeners2

internal class InvokeOnErrorLambda(private val onError: () -> Unit): Function1<kotlin.Throwable, kotlin.Unit> {
    override fun invoke(p1: kotlin.Throwable) = onError()
}
