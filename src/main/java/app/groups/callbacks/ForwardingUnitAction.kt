/*
 * Wraps any Unit callback in its own object and calls it unchanged each time.
 */
package app.groups.callbacks

class ForwardingUnitAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
