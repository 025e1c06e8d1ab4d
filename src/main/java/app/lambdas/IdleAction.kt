/*
 * Singleton callback with no arguments whose invocation does nothing.
 */
package app.lambdas

object IdleAction : () -> Unit {
    override fun invoke() = Unit
}
