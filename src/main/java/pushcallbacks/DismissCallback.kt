package pushcallbacks

/**
 * Token failure for a push-subscription change: the consumer gets null, as for a failed request.
 */
class DismissCallback(private val consumer: (Boolean?) -> Unit) : () -> Unit {
    override fun invoke() {
        consumer(null)
    }
}
