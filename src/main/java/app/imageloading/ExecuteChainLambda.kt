/*
 * Runs an image request through Coil's interceptor chain, starting at index zero with the given
 * size and event listener.
 */
package app.imageloading

import android.graphics.Bitmap
import coil.EventListener
import coil.RealImageLoader
import coil.intercept.RealInterceptorChain
import coil.request.ImageRequest
import coil.size.Size

class ExecuteChainLambda(
    private val  request: ImageRequest,
    private val  imageLoader: RealImageLoader,
    private val  size: Size,
    private val  listener: EventListener,
    private val  bitmap: Bitmap?
) {
    suspend fun execute() : Any? {
        // The request is passed as both the initial and the current request, and the final flag is
        // true only when a bitmap was supplied.
        val chain = RealInterceptorChain(
            request,
            imageLoader.n,
            0,
            request,
            size,
            listener,
            bitmap != null
        )
        return chain.proceed(request)
    }
}
