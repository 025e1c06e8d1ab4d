/*
 * Builds the revoke call for the fragment's current application. The id is read only when the API
 * is supplied, not at construction.
 */
package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment

class RevokeApplicationRequest2(
    val token: String,
    val fragment: ApplicationRefuseReadFragment
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> {
        val id = fragment.applicationModel.id
        // A missing id is sent as -1, so the request still goes out.
        return api.revokeApplication(token, id ?: -1L)
    }
}
