/*
 * Runs once an upload token arrives and sends the group photo through GroupPhotoUploader, tracked
 * by the fragment's disposables. On success and on failure the local image file is deleted if it
 * still exists. A good reply asks for the panels again and closes the dialog. An error body or a
 * failed call shows the no-retry failure view.
 */
package app.groups.callbacks

import java.io.File
import okhttp3.MultipartBody
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment

class UploadImageTokenHandler(
    private val fragment: ChangeGroupImageDialogFragment,
    private val imagePart: MultipartBody.Part,
    private val imageFile: File
) : (String) -> Unit {
    override fun invoke(it: String) {
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            GroupPhotoUploader(it, fragment, imagePart),
            {
                // The file is deleted before the body is checked, so it is gone whatever the reply
                // says.
                if (imageFile.exists()) {
                    imageFile.delete()
                }
                // Inside this lambda, it is the server response and not the token received by
                // invoke.
                val body = it.body() as RestResponse<*>?
                if (body == null || body.isAnyError()) {
                    fragment.changeToFailWindowNoRetry(null, null)
                } else {
                    // A detached fragment has no context, so the panel refresh is skipped and only
                    // the dismiss runs.
                    fragment.context?.let { ctx ->
                        PanelsRepository.requestPanels(ctx, {}, {})
                    }
                    fragment.dismissAllowingStateLoss()
                }
            },
            {
                if (imageFile.exists()) {
                    imageFile.delete()
                }
                fragment.changeToFailWindowNoRetry(null, null)
            },
        )
    }
}
