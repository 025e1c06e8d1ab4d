/*
 * A no-op action for places where a callback is required but nothing should happen.
 */
package app.groups.callbacks

object UnitAction : () -> Unit {
    override fun invoke() {
    }
}
