/*
 * An error callback that swallows any Throwable with no side effect.
 */
package app.settings.actions

object IgnoreErrorHandler : (Throwable) -> Unit
{
    override fun invoke(it: Throwable) { /* no action */ }
}
