/*
 * Takes an app id and secret and asks DahuaAuthManager for the sub-account id;
 * SubAccountTokenRequest2 carries these credentials so the id then leads to a token request.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

class AppCredentialsHandler(
    private val onFailure: () -> Unit,
    private val accountName: String,
    private val onSuccess: (String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(receivedAppId: String, receivedAppSecret: String) {
        DahuaAuthManager.getSubAccountId(SubAccountTokenRequest2( receivedAppId, receivedAppSecret, accountName, onFailure, onSuccess), onFailure)
    }
}
