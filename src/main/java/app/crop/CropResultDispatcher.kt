/*
 * Delivers a finished crop result to the view returned by the job's b, but only while the scope is
 * still active and that view is non-null; otherwise it recycles the result's bitmap.
 */
package app.crop

import com.canhub.cropper.BitmapCroppingWorkerJob
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class CropResultDispatcher(
    private val job: BitmapCroppingWorkerJob,
    private val result: BitmapCroppingWorkerJob.Result
) {
    /**
     * Must be assigned before invokeSuspend runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope

    fun invokeSuspend() {
        if (scope.isActive) {
            val cropImageView = job.b.get()
            if (cropImageView != null) {
                cropImageView.onImageCroppingAsyncComplete(result)
                // Returning here keeps the bitmap alive for the view that just received it.
                return
            }
        }

        // fast release of loaded bitmap resources
        result.bitmap?.recycle()
    }
}
