/*
 * A no-op listener object that does nothing each time it is invoked.
 */
package app.groups.callbacks

object EmptyUnitListener : () -> Unit {
    override fun invoke() {}
}
