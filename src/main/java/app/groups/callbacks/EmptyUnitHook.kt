/*
 * A stateless no-op hook that can be passed wherever a Unit function is expected.
 */
package app.groups.callbacks

object EmptyUnitHook : () -> Unit {
    override fun invoke() {}
}
