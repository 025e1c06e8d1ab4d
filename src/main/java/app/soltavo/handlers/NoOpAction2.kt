/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package app.soltavo.handlers

object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
