/*
 * Error callback that discards the throwable and calls the web-socket error handler with null.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class ClearGroupOnErrorThird(val groupViewModel: GroupStateViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        groupViewModel.handleWebSocketError(null)
    }
}
