/*
 * Handles the server reply to creating a custom preference: on success it stores the updated
 * camera and continues, otherwise it stops loading and shows the failure dialog.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import retrofit2.Response

internal class CreateCustomPreferenceResponse(
    private val onSuccess: () -> Unit,
    private val fragment: DahuaCameraEditFragment,
    private val newCamera: DahuaCamera
): (Response<RestResponse<Int>>) -> Unit {
    override fun invoke(it: Response<RestResponse<Int>>) {
        if (it.isSuccessful && it.body()?.isAnyError() == false) {
            // A missing result index skips the repository update, but onSuccess still runs.
            it.body()?.result?.let { customPreferenceIndex ->
                UproxCamerasRepository.acceptCameraUpdate(newCamera, customPreferenceIndex)
            }
            onSuccess()
        } else {
            fragment.isLoading.value = false
            fragment.callFailDF()
        }
    }
}
