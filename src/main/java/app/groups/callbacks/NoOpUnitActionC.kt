package app.groups.callbacks

/**
 * Stateless singleton callback that performs no work when invoked, returning Unit.
 */
object NoOpUnitActionC : () -> Unit {
    override fun invoke() {
    }
}
