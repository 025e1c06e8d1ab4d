/*
 * A stateless singleton predicate, reusable across streams, that leaves the decision entirely to
 * response.failed().
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.model.WebSocketResponse

// Lets only failed responses through
object FailedResponseFilter : Predicate<WebSocketResponse> {
    override fun test(response: WebSocketResponse): Boolean = response.failed()
}
