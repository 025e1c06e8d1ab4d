package app.group.callbacks

/**
 * Singleton error callback that swallows any throwable with no side effects.
 */
object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // ignore
    }
}
