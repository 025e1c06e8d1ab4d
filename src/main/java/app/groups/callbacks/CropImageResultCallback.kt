package app.groups.callbacks

import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageView
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment

// Takes the cropper's result: a cropped image becomes the dialog's photo, which Apply uploads. A
// cancelled or failed crop leaves the current photo as it is.
class CropImageResultCallback(
    private val fragment: ChangeGroupImageDialogFragment
) : ActivityResultCallback<CropImageView.CropResult> {
    override fun onActivityResult(result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            result.uriContent?.let { fragment.customPhotoUri.value = it }
        }
    }
}
