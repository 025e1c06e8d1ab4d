/*
 * Continuation frame for a suspended coil EngineInterceptor.decode call. When resumed, it stores
 * the resume value, sets the top bit of label, and calls decode again with itself as the
 * continuation.
 */
package app.coil.engine

import coil.ComponentRegistry
import coil.EventListener
import coil.fetch.SourceResult
import coil.intercept.EngineInterceptor
import coil.request.ImageRequest
import coil.request.Options
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DecodeContinuation(val interceptor: EngineInterceptor, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets only bit 31 and keeps the state number in the low bits,
        // so label 1 becomes 0x80000001.
        label = label or Integer.MIN_VALUE
        return interceptor.decode(null as SourceResult? , null as ComponentRegistry? , null as ImageRequest? , null, null as Options? , null as EventListener? , this)
    }
}
