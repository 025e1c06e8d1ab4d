/*
 * A callback that does nothing, shared as one instance wherever a completion action is required.
 */
package app.soltavo.handlers

class EmptyUnitAction: () -> Unit {
	companion object {
		val instance = EmptyUnitAction()
	}
	override fun invoke() {
	}
}
