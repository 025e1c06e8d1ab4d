package app.soltavo.handlers

/**
 * No-op of type `() -> Unit`.
 */
object EmptyAction : () -> Unit {
    /**
     * Used where a callback is required but nothing should happen.
     */
    override fun invoke() {}
}
