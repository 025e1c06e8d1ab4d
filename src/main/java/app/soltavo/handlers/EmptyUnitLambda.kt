/*
 * A singleton, so every caller shares one stateless instance.
 */
package app.soltavo.handlers

// No-op callback.
object EmptyUnitLambda: Function0<Unit> {
    override fun invoke() {

    }
}
