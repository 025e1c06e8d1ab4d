/*
 * An error callback that discards every throwable, with a shared instance in its companion.
 */
package app.ui.handlers

class IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}

    companion object {
        val instance = IgnoreErrorHandler()
    }
}
