/*
 * Singleton no-argument action that does nothing, for callers that need an action.
 */
package app.callbacks

object NoOpAction: () -> Unit { override fun invoke() {} }
