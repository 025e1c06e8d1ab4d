package app.soltavo.handlers

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment
import retrofit2.Call

/**
 * Builds the logo request when an API is supplied; the station id is read from the fragment at
 * that moment and converted with toInt.
 */
class SoltaVoLogoFetchFunction(
    private val fragment: SoltaVoInfoDialogFragment,
    private val logoToken: String,
) : (AccountServerApi) -> Call<RestResponse<SoltaVoLogoModel>> {

    override fun invoke(p1: AccountServerApi): Call<RestResponse<SoltaVoLogoModel>> {
        return p1.getSoltaVoLogo(logoToken, fragment.soltaVo.id.toInt())
    }
}
