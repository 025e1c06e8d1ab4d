/*
 * Stores a returned token on DahuaAuthManager and in preferences, then passes its access token
 * text on. A reply without data fails.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

import org.dorbezo.ismcpro.model.dahua.RestResponseDahua
import org.dorbezo.ismcpro.model.dahua.TokenInfo
import org.dorbezo.ismcpro.presentation.Preferences

class TokenResponseHandler (
    private val onFailure: () -> Unit,
    private val onToken: (String) -> Unit,
):(RestResponseDahua<TokenInfo?>) -> Unit {

    override fun invoke(response: RestResponseDahua<TokenInfo?>) {
        // A null data field skips the copy and leads to onFailure.
        val tokenInfo = response.result.data?.copyWithExpirationNanotime()
        if (tokenInfo != null) {
            DahuaAuthManager.subAccountToken=tokenInfo
            DahuaAuthManager.applicationContext?.let {
                Preferences(it).saveDahuaImouSubaccountToken(tokenInfo)
            }
            // The cached and saved object is the copy, not the raw response data.
            val token = tokenInfo.accessToken.toString()
            onToken(token)
        } else {
            onFailure()
        }
    }
}
