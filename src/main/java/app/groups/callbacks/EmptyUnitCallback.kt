/*
 * A singleton no-op callback; invoking it does nothing and returns immediately.
 */
package app.groups.callbacks

object EmptyUnitCallback : () -> Unit {
    override fun invoke() {}
}
