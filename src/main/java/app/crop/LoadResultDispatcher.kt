/*
 * Delivers a finished load result to the view returned by the job's e, but only while the scope is
 * still active and that view is non-null; otherwise it recycles the result's bitmap.
 */
package app.crop

import com.canhub.cropper.BitmapLoadingWorkerJob
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class LoadResultDispatcher(
    private val job: BitmapLoadingWorkerJob,
    private val result: BitmapLoadingWorkerJob.Result
) {
    /**
     * Must be assigned before invokeSuspend runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope

    fun invokeSuspend() {
        if (scope.isActive) {
            val cropImageView = job.e.get()
            if (cropImageView != null) {
                cropImageView.onSetImageUriAsyncComplete(result)
                // Returning here keeps the bitmap alive for the view that just received it.
                return
            }
        }

        // fast release of loaded bitmap resources
        result.bitmap?.recycle()
    }
}
