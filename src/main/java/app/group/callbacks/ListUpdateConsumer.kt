/*
 * Rx consumer that ignores the list and runs the given action.
 */
package app.group.callbacks

import io.reactivex.rxjava3.functions.Consumer

class ListUpdateConsumer(
    private val action: () -> Unit,
) : Consumer<List<Long>> {
    override fun accept(it: List<Long>) = action()
}
