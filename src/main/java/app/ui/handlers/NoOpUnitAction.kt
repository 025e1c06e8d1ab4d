/*
 * A no-argument action that does nothing, with a reusable instance in its companion.
 */
package app.ui.handlers

class NoOpUnitAction : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance = NoOpUnitAction()
    }
}
