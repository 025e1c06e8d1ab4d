/*
 * Resumes a suspended executeMain call on the given loader; the suppressions let it reach internal
 * members and make an unchecked function cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.imageloading

import android.graphics.Bitmap
import coil.EventListener
import coil.RealImageLoader
import coil.request.ImageRequest
import coil.request.RequestDelegate
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of RealImageLoader.executeMain and re-enters it on resume.
class ExecuteMainContinuation(
    val loader: RealImageLoader,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    /**
     * This class writes only result and label, and the other fields are left for code that drives
     * this continuation.
     */
    var imageLoader: RealImageLoader? = null
    var requestDelegate: RequestDelegate? = null
    var request: ImageRequest? = null
    var eventListener: EventListener? = null
    var bitmap: Bitmap? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing in Int.MIN_VALUE sets only the sign bit, so a label of 2 becomes Int.MIN_VALUE +
        // 2 and the lower bits still hold the step.
        label = label or Int.MIN_VALUE
        // The method reference is cast to a three-argument function so that executeMain can be
        // re-entered with this object as its continuation.
        val executeMain = loader::executeMain as (ImageRequest?, Int, Continuation<Any?>) -> Any?
        return executeMain(null, 0, this)
    }
}
