/*
 * Forwards the URI from an image-pick launch to the crop activity unchanged, passing a null URI
 * through as well.
 */
package app.crop

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageActivity

class PickImageResultCallback(private val activity: CropImageActivity) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        activity.onPickImageResult(result)
    }
}
