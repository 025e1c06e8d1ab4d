/*
 * Builds the getSoltaVoLogo request from the given logo token and the fragment's soltaVo id
 * converted to Int, returning the call as a Single when applied to an AccountServerApi.
 */
package app.soltavo.handlers

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment
import retrofit2.Response

class SoltaVoLogoFetchFunction(
    private val fragment: SoltaVoInfoDialogFragment,
    private val logoToken: String,
) : (AccountServerApi) -> Single<Response<RestResponse<SoltaVoLogoModel>>> {

    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<SoltaVoLogoModel>>> {
        return api.getSoltaVoLogo(logoToken, fragment.soltaVo.id.toInt())
    }
}
