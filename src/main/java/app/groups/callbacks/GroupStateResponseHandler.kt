/*
 * A response callback that shows a failure built from the WebSocket response and then clears the
 * shared disposables, stopping their remaining subscriptions.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class GroupStateResponseHandler(
    private val fragment: GroupStateDialogFragment,
    private val disposables: CompositeDisposable,
) : (WebSocketResponse) -> Unit {

    override fun invoke(response: WebSocketResponse) {
        // Unlike GroupStateErrorHandler2, this passes the response on, so showFailure receives it
        // instead of null.
        fragment.showFailure(response)
        disposables.clear()
    }
}
