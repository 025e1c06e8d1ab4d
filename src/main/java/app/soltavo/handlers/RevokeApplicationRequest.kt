/*
 * Builds the revoke call for the application shown in the read fragment. It runs only once an
 * AccountServerApi is supplied, and the Single wraps the Retrofit response.
 */
package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment

class RevokeApplicationRequest(
    private val token: String,
    private val fragment: ApplicationReadFragment
) : (AccountServerApi) -> Single<Response<RestResponse<Boolean>>> {

    /**
     * A missing application id is sent as -1.
     */
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<Boolean>>> =
        api.revokeApplication(
            token,
            fragment.applicationModel.id ?: -1
        )
}
