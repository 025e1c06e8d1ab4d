/*
 * Callback that asks DahuaAuthManager for a sub-account token, passing the fragment and app
 * credentials to the success handler and sending any failure to a generic-error handler.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

internal class AddPolicyFetchSubToken(
    private val fragment: DahuaCameraAddFragment,
    private val appId: String,
    private val appSecret: String) : () -> Unit {
    override fun invoke() {
        DahuaAuthManager.getSubAccountToken(
            AddPolicySubTokenHandler(fragment, appId, appSecret),
            AddPolicySubTokenFailHandler(fragment)
        )
    }
}
