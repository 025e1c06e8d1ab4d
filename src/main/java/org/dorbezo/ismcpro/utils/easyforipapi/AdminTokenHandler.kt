/*
 * Turns an admin token into a sub-account token request through DahuaAuthManager, wrapping the
 * caller's callbacks so the result arrives with the stored app id and account name.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

class AdminTokenHandler(
    private val onResult: (appId: String, accountName: String, appSecret: String, subAccountToken: String) -> Unit,
    private val appId: String,
    private val accountName: String,
    private val onFailure: (String?) -> Unit
) : (String) -> Unit {
    override fun invoke(adminToken: String) {
        DahuaAuthManager.getSubAccountToken(
            SubAccountTokenCallback(
                onResult,
                appId,
                accountName,
                adminToken
            ),
            NullTokenCallback(onFailure)
        )
    }
}
