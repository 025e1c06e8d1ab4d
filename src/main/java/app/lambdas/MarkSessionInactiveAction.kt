/*
 * Websocket event callback that ignores the event's contents and marks the active panel session as
 * inactive.
 */
package app.lambdas

import org.dorbezo.ismcpro.api.websocket.WebSocketEventContainer
import org.dorbezo.ismcpro.data.PanelSessionManager

object MarkSessionInactiveAction : Function1<WebSocketEventContainer, Unit> {
    override fun invoke(it: WebSocketEventContainer) = PanelSessionManager.updateStateOfActiveSession(false)
}
