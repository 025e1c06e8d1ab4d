/*
 * Wraps a no-argument lambda; each invoke simply runs it.
 */
package app.group.callbacks

class ActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
