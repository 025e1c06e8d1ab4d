/*
 * A no-argument callback whose body is empty.
 */
package app.security

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
