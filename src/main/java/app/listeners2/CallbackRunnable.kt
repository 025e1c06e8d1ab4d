/*
 * Runnable that hands a stored argument to a stored receiver when it runs, with type choosing how
 * it is delivered.
 */
package app.listeners2

import android.location.Location
import androidx.core.location.LocationManagerCompat
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo

class CallbackRunnable(val type: Int, val receiver: Any, val arg: Any) : Runnable {
    override fun run() {
        // Type 0 expects a location transport and a Location, and any other type expects a split
        // listener wrapper and a SplitInfo list. Mismatched objects throw ClassCastException.
        when (type) {
            0 -> {
                val receiver1 = receiver as LocationManagerCompat.LocationListenerTransport
                val arg1 = arg as Location
                // When the transport's key is null, the location is dropped.
                receiver1.mKey?.let { it.mListener.onLocationChanged(arg1) }
            }

            else -> {
                val receiver2 = receiver as ExtensionEmbeddingBackend.SplitListenerWrapper
                @Suppress("UNCHECKED_CAST")
                val arg2 = arg as List<SplitInfo>
                receiver2.callback.accept(arg2)
            }
        }
    }
}
