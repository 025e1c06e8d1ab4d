/*
 * Binds the app id, account name and app secret, so a later token string completes the four
 * arguments onResult needs in that fixed order.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

class SubAccountTokenCallback(
    private val onResult: (appId: String, accountName: String, appSecret: String, subAccountToken: String)-> Unit,
    private val appId: String,
    private val accountName: String,
    private val appSecret: String
) : (String) -> Unit {
    override fun invoke(subAccountToken: String) {
        onResult(appId, accountName, appSecret, subAccountToken)
    }
}
