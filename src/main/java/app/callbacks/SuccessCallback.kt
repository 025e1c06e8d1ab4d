/*
 * Success listener for both Play services and Play Core tasks that passes the result unchanged to
 * the callback.
 */
package app.callbacks

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.tasks.OnSuccessListener as PlayOnSuccessListener

class SuccessCallback(private val kind: Int, private val callback: (Any?) -> Unit):
        PlayOnSuccessListener<Any?>, OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        // Both branches make the same call, so kind does not change what happens.
        when (kind) {
            0 -> callback(result) // MainActivity
            else -> callback(result) // GeofenceManager
        }
    }
}
