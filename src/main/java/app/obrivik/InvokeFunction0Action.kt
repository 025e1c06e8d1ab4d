/*
 * Adapts a no-argument Kotlin function into an RxJava Action, dropping its return value.
 */
package app.obrivik

import io.reactivex.rxjava3.functions.Action

internal class InvokeFunction0Action(private val function: () -> Any?) : Action {
    override fun run() {
        function()
    }
}
