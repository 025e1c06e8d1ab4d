package app.groups.callbacks

import com.google.android.gms.internal.maps.zze
import io.reactivex.rxjava3.functions.Predicate
import org.dorbezo.ismcpro.model.WebSocketResponse

// Lets only failed responses through
object FailedResponseFilter : Predicate<WebSocketResponse>, zze {
    /**
     * The result comes straight from failed(). No other field of the response is checked.
     */
    override fun test(response: WebSocketResponse): Boolean = response.failed()
}
