/*
 * Adapts a no-argument Kotlin lambda to Runnable and runs it on every run call.
 */
package app.runnables

class ActionRunnable(private val action: () -> Unit): Runnable {
    override fun run() { action() }
}
