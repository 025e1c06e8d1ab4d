package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi

/**
 * Account server request that passes the flag last, after the account number and id.
 */
class AccountNumberFreeMonitoringRequest(
    val monitoringFlag: Int,
    val accountNumber: String,
    val accountId: Long,
) : (AccountServerApi) -> Any {
    override fun invoke(api: AccountServerApi): Any {
        return api.isAccountNumberFreeMonitoring(accountNumber, accountId, monitoringFlag)
    }
}
