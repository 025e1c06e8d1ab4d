/*
 * Maps the tapped item of a source dialog to an image source and hands it to the supplied
 * callback.
 */
package app.crop

import android.content.DialogInterface
import com.canhub.cropper.CropImageActivity

class SourcePickListener(
    private val openSource: (CropImageActivity.Source) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only index 0 selects the camera; every other index, unexpected ones included, falls back
        // to the gallery.
        val source: CropImageActivity.Source = when (which) {
            0 -> CropImageActivity.Source.CAMERA
            else -> CropImageActivity.Source.GALLERY
        }
        openSource(source)
    }
}
