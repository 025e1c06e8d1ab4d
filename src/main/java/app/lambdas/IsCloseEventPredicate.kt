/*
 * RxJava predicate for filtering websocket event streams. It passes only containers whose event
 * type equals the Close lifecycle event.
 */
package app.lambdas

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.api.websocket.WebSocketEventContainer
import org.dorbezo.ismcpro.api.websocket.WebSocketLifecycleEvent

object IsCloseEventPredicate : Predicate<WebSocketEventContainer> {
    override fun test(container: WebSocketEventContainer): Boolean = container.eventType == WebSocketLifecycleEvent.Close
}
