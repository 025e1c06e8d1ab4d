/*
 * Does-nothing action for places that require a completion callback.
 */
package app.dahua.auth

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
