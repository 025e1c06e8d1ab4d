/*
 * A singleton empty task whose invoke has no body and no effect.
 */
package app.groups.callbacks

object EmptyUnitTask : () -> Unit {
    override fun invoke() {}
}
