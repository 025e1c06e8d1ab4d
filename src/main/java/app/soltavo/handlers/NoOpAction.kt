/*
 * A no-argument callback that does nothing; `instance` is one shared copy.
 */
package app.soltavo.handlers

class NoOpAction : () -> Unit {
    override fun invoke() {

    }

    companion object{
        val instance = NoOpAction()
    }
}
