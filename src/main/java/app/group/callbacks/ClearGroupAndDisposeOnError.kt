/*
 * Error callback that passes null to the view model's web-socket error handler, then clears the
 * shared composite; the throwable is ignored.
 */
package app.group.callbacks

import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class ClearGroupAndDisposeOnError(
    val groupViewModel: GroupStateViewModel,
    val disposables: CompositeDisposable
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        groupViewModel.handleWebSocketError(null)
        disposables.clear()
    }
}
