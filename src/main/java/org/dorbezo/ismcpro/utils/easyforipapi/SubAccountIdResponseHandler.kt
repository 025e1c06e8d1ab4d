/*
 * Handles the server reply to a sub-account id request. A present id is cached on
 * DahuaAuthManager, saved to preferences when a context exists, and passed on. Otherwise the
 * result code decides between creating the account and failing.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

import org.dorbezo.ismcpro.model.dahua.RestResponseDahua
import org.dorbezo.ismcpro.model.dahua.SubAccountIdInfo
import org.dorbezo.ismcpro.presentation.Preferences

class SubAccountIdResponseHandler (
    private val onFailure: () -> Unit,
    private val onSubAccountId: (accountId: String) -> Unit
):(RestResponseDahua<SubAccountIdInfo>) -> Unit {
    override fun invoke(response: RestResponseDahua<SubAccountIdInfo>) {
        val subAccountId = response.result.data?.subAccountId
        if (subAccountId != null) {
            // The id is cached and saved before the callback runs, so code reached from
            // onSubAccountId already sees it.
            DahuaAuthManager.subAccountId=subAccountId
            DahuaAuthManager.applicationContext?.let {
                Preferences(it).saveDahuaImouSubaccountId(subAccountId)
            }
            onSubAccountId(subAccountId)
        } else {
            if (response.result.code == "SUB1008") {
                // On SUB1008 a sub-account is created instead
                DahuaAuthManager.createSubAccount(
                    onSubAccountId,
                    onError = onFailure
                )
            } else {
                // Any code other than SUB1008 ends here with no further request.
                onFailure()
            }
        }
    }
}
