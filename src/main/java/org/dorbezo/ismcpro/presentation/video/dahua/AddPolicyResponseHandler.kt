/*
 * Handles the add-policy reply. On success it refreshes the camera list and then fetches a
 * sub-account token so that the device name can be set. Any other result shows a generic error.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.model.dahua.RestResponseDahua

internal class AddPolicyResponseHandler(
    private val fragment: DahuaCameraAddFragment,
    private val appId: String,
    private val appSecret: String) : (RestResponseDahua<Any?>) -> Unit {
    override fun invoke(response: RestResponseDahua<Any?>) {
        // Only code "0" counts as success. Any other code, including an empty one, shows the
        // generic error and ends the chain.
        if (response.result.code == "0") {
            DahuaCamerasRepository.requestCamerasList(
                fragment.context,
                fragment.compositeDisposable,
                AddPolicyFetchSubToken(fragment, appId, appSecret)
            )
        } else {
            fragment.showBasicOperationError()
        }
    }
}
