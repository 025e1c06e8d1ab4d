package org.dorbezo.ismcpro.presentation.soltavo

import org.dorbezo.ismcpro.api.AccountServerApi

/**
 * Captures the account and token now. getApplications runs, limited to applicationFields, only
 * when an API instance is passed in.
 */
class ApplicationsRequest(
        private val accountId: String,
        private val authToken: String
) : (AccountServerApi) -> Any? {
    override fun invoke(accountServerApi: AccountServerApi)
            : (Any) = accountServerApi.getApplications(
            accountId,
            authToken,
            SoltaVoHolderViewModel.applicationFields
    )
}
