package app.soltavo.handlers

/**
 * A reusable no-op lambda for callbacks that intentionally do nothing.
 */
object NoOpCallback : () -> Unit {
    /**
     * One shared instance. Used as an error callback, it discards failures.
     */
    override fun invoke() {
        // intentionally empty
    }
}
