/*
 * Turns the chooser activity's result into a success or cancel call on the chooser's b; any result
 * code other than RESULT_OK counts as cancelled.
 */
package app.crop

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageIntentChooser

class ChooserResultCallback(private val chooser: CropImageIntentChooser) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A null intent or an intent without data falls back to the chooser's e.
            val fileUri: Uri = data?.data ?: chooser.e
            chooser.b.onSuccess( fileUri)
        } else {
            chooser.b.onCancelled()
        }
    }
}
