/*
 * Resumes the same way as DecodeContinuation, but for EngineInterceptor.execute. It stores the
 * resume value, sets label's top bit, and calls execute again with itself.
 */
package app.coil.engine

import coil.intercept.EngineInterceptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ExecuteContinuation(val interceptor: EngineInterceptor, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return interceptor.execute(null, null, null, null, this)
    }
}
