/*
 * Handles the account server's reply to a preference update by recording the camera in
 * UproxCamerasRepository and running proceedSuccessRemoval, or else by ending loading and showing
 * the failure.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.data.UproxCamerasRepository
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.cameras.DahuaCamera

import retrofit2.Response

class UpdatePreferenceResponseHandler(
    private val proceedSuccessRemoval: () -> Unit,
    private val fragment: DahuaCameraEditFragment,
    private val newCamera: DahuaCamera
) : (Response<RestResponse<Int>>) -> Unit {

    override fun invoke(httpResponse: Response<RestResponse<Int>>) {
        // A null body makes null == false fail, which takes the failure branch. A null result
        // skips the repository update but still counts as success.
        if (httpResponse.isSuccessful && httpResponse.body()?.isAnyError() == false) {
            httpResponse.body()?.let {
                it.result?.let { pref ->
                    UproxCamerasRepository.acceptCameraUpdate(newCamera, pref)
                }
            }
            proceedSuccessRemoval()

        } else {
            fragment.isLoading.value = false
            fragment.callFailDF()
        }
    }
}
