/*
 * Maps the bind reply's result code to the next step. "0" adds the policy, and DV1003 unbinds and
 * then retries the bind. DV1007, DV1001, DV1025 and DV1002 go to callFailDF with a no-op action
 * and a message. Any other code shows a generic error.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.dahua.RestResponseDahua

internal class BindDeviceV2ResponseHandler(
    private val fragment : DahuaCameraAddFragment,
    private val appId: String,
    private val appSecret : String,
    private val adminToken : String) : (RestResponseDahua<Any?>) -> Unit {
    override fun invoke(response: RestResponseDahua<Any?>) {
        when (response.result.code) {
            "DV1003" -> {
                // DV1003 leads to an unbind first. Its completion action, BindDeviceRetry, then
                // calls bindDeviceV2 again.
                fragment.unbindDevice(BindDeviceRetry(fragment))
            }
            "DV1007" -> {
                //Device is offline
                fragment.callFailDF(
                    BindDeviceFailNoConnection,
                    fragment.getString(R.string.base_no_connection_with_device)
                )
            }
            "DV1001" -> {
                // Unlike the other failure codes, DV1001 passes an empty message rather than a
                // string resource.
                fragment.callFailDF(
                    BindDeviceFailDv1001,
                    ""
                )
            }
            "DV1025" -> {
                //wrong password
                fragment.callFailDF(
                    BindDeviceFailWrongPassword,
                    fragment.getString(R.string.features_error_wrong_password)
                )
            }
            "DV1002" -> {
                //Device doesn't exist
                fragment.callFailDF(
                    BindDeviceFailNotExist,
                    fragment.getString(R.string.features_device_not_exist_toast)
                )
            }
            "0" -> {
                // The admin token obtained for binding is reused here to add the policy for the
                // same serial number.
                fragment.addPolicy(appId, appSecret, adminToken, fragment.cameraSerialNumber)
            }
            else -> {
                // Any code not listed above, for example a new server code, falls back to the
                // generic error.
                fragment.showBasicOperationError()
            }
        }
    }
}
