/*
 * Adapts a one-argument Kotlin function into an RxJava Consumer, dropping its return value.
 */
package app.obrivik

import io.reactivex.rxjava3.functions.Consumer

internal class Function1Consumer(private val function: (Any?) -> Any?) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
