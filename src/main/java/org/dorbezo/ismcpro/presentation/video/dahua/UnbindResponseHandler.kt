/*
 * Reacts to the Dahua unbind reply. Result code "0" counts as success and refreshes the camera
 * list, and any other code ends loading and shows the failure.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.model.dahua.RestResponseDahua

class UnbindResponseHandler(
    private val fragment: DahuaCameraEditFragment,
    private val proceedSuccess: () -> Unit
) : (RestResponseDahua<Any?>) -> Unit {

    override fun invoke(response: RestResponseDahua<Any?>) {
        // The loading flag stays set here, and proceedSuccess runs through UnbindRefreshAction.
        if (response.result.code == "0") {
            DahuaCamerasRepository.requestCamerasList(
                fragment.context,
                fragment.compositeDisposable,
                UnbindRefreshAction(proceedSuccess)
            )
        } else {
            fragment.isLoading.value = false
            fragment.callFailDF()
        }
    }
}
