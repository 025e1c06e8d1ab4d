/*
 * Holds the request arguments and, once given the API, returns the pending Boolean check for this
 * account number.
 */
package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class AccountNumberFreeMonitoringRequest(
    val monitoringFlag: Int,
    val accountNumber: String,
    val accountId: Long,
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        // Arguments go out as number, id, flag, not in constructor order.
        return api.isAccountNumberFreeMonitoring(accountNumber, accountId, monitoringFlag)
    }
}
