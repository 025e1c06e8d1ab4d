/*
 * Adapts a no-argument callback to a Boolean function, ignoring the value.
 */
package app.ui.listeners2

internal class InvokeOnBooleanLambda(private val callback: () -> Unit): Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = callback()
}
