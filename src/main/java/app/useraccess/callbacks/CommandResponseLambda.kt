/*
 * Routes each WebSocket response it receives to the update process, which decides how the command
 * reply is handled.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserUpdateProcess

class CommandResponseLambda(private val process: UserUpdateProcess): Function1<WebSocketResponse, Unit> {
    override fun invoke(value: WebSocketResponse) {
        process.processCommandResponse(value)
    }
}
