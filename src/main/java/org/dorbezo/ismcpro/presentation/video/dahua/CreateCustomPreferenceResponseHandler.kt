/*
 * Handles the reply to saving the camera preference. On success it records the camera with the
 * returned id in UproxCamerasRepository and runs onSuccess. Otherwise it shows a generic error.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import retrofit2.Response

internal class CreateCustomPreferenceResponseHandler(
    private val onSuccess: () -> Unit,
    private val fragment: DahuaCameraAddFragment,
    private val newCamera: DahuaCamera) : (Response<RestResponse<Int>>) -> Unit {
    override fun invoke(it: Response<RestResponse<Int>>) {
        // An HTTP success with a null body counts as failure, because null == false evaluates to
        // false.
        if (it.isSuccessful && it.body()?.isAnyError() == false) {
            // If result is null, the repository update is skipped, but onSuccess still runs.
            it.body()?.result?.let { id ->
                UproxCamerasRepository.acceptCameraUpdate(newCamera, id)
            }
            onSuccess()
        } else
            fragment.showBasicOperationError()
    }
}
