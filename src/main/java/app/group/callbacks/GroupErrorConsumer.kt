/*
 * Rx error consumer that ignores the throwable and always reports a web socket error with null.
 */
package app.group.callbacks

import io.reactivex.rxjava3.functions.Consumer
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class GroupErrorConsumer(
    private val viewModel: GroupStateViewModel,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        viewModel.handleWebSocketError(null)
    }
}
