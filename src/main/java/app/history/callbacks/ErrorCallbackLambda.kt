package app.history.callbacks

// A failed picture-state request ends like an empty one.
internal class ErrorCallbackLambda(
    private val onEmpty: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onEmpty()
    }
}
