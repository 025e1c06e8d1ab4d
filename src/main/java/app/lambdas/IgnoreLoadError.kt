/*
 * Error callback that swallows the given Throwable without logging or rethrowing.
 */
package app.lambdas

object IgnoreLoadError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) = Unit
}
