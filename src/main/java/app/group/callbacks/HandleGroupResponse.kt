/*
 * Response callback that forwards the web-socket response to the view model's error handler, then
 * clears the shared composite, ending the subscriptions it holds.
 */
package app.group.callbacks

import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class HandleGroupResponse(
    val groupViewModel: GroupStateViewModel,
    val disposables: CompositeDisposable
) : (WebSocketResponse) -> Unit {
    override fun invoke(it: WebSocketResponse) {
        groupViewModel.handleWebSocketError(it)
        disposables.clear()
    }
}
