/*
 * Turns a Throwable callback into a no-argument action and drops the error.
 */
package app.dahua.auth

class ErrorCallbackAdapter(private val consumerOnError: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        consumerOnError()
    }
}
