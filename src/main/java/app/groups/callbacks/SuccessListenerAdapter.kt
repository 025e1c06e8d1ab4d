/*
 * Adapts a Kotlin function to the Play services success listener and passes each result straight
 * to it.
 */
package app.groups.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter<T>(private val handler: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        handler.invoke(result)
    }

}
