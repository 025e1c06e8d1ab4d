/*
 * Handles keys for a dialog over the crop activity: releasing Back marks the result as cancelled
 * and then closes the activity.
 */
package app.crop

import android.content.DialogInterface
import android.view.KeyEvent
import com.canhub.cropper.CropImageActivity

class CropKeyListener(private val activity: CropImageActivity) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            activity.setResultCancel()
            activity.finish()
        }
        // Returns true for every key, so the dialog never handles any key itself, Back pressed
        // down included.
        return true
    }
}
