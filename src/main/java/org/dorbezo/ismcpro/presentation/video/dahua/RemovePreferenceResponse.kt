/*
 * Handles the reply to deleting the camera preference: on success it removes the entry at the
 * fragment's preference index and continues, otherwise it stops loading and shows the failure
 * dialog.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import retrofit2.Response

internal class RemovePreferenceResponse(
    private val fragment: DahuaCameraEditFragment,
    private val onSuccess: () -> Unit
): (Response<RestResponse<Boolean>>) -> Unit {
    override fun invoke(it: Response<RestResponse<Boolean>>) {
        // A null body fails this check, because null?.isAnyError() is not false.
        if (it.isSuccessful && it.body()?.isAnyError() == false) {
            // An empty DahuaCamera(null, null) is passed along with the index.
            UproxCamerasRepository.acceptCameraDeletion(
                fragment.preferenceIndex,
                DahuaCamera(null, null)
            )
            onSuccess()
        } else {
            fragment.isLoading.value = false
            fragment.callFailDF()
        }
    }
}
