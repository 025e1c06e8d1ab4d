/*
 * A shared no-op object for places that require a Unit callback.
 */
package app.groups.callbacks

object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
