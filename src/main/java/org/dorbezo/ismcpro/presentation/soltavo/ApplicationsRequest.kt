/*
 * Builds the applications call for one account. It keeps the account id and auth token, so the
 * request can be built now and run later against whichever AccountServerApi is passed in. The
 * field selection always comes from SoltaVoHolderViewModel.applicationFields.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class ApplicationsRequest(
        private val accountId: String,
        private val authToken: String
) : (AccountServerApi) -> Single<Response<RestResponse<Array<ApplicationModel>>>> {
    override fun invoke(accountServerApi: AccountServerApi)
            : Single<Response<RestResponse<Array<ApplicationModel>>>> = accountServerApi.getApplications(
            accountId,
            authToken,
            SoltaVoHolderViewModel.applicationFields
    )
}
