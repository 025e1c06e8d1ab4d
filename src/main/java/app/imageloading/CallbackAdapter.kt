/*
 * Lets one wrapped object act as both a Coil EventListener.Factory and a Play Services success
 * listener by casting it to what each role needs.
 */
package app.imageloading

import coil.EventListener
import coil.request.ImageRequest
import com.google.android.gms.tasks.OnSuccessListener

class CallbackAdapter(
    private val function: Any
) : EventListener.Factory, OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        (function as Function1<Any?, Any?>).invoke(result)
    }

    /**
     * Returns the same listener for every request, and an object that is not an EventListener
     * throws ClassCastException here.
     */
    override fun create(request: ImageRequest): EventListener {
        return function as EventListener
    }
}
