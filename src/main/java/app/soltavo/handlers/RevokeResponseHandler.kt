/*
 * Handles the revoke reply. Progress is hidden first, whatever the outcome. Only a successful HTTP
 * response with a non-null body and no API error reaches fragment.processRevokeResponse with its
 * result.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationReadBinding
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment
import retrofit2.Response

class RevokeResponseHandler(
    private val binding: FragmentApplicationReadBinding,
    private val fragment: ApplicationReadFragment
) : (Response<*>) -> Unit {

    override fun invoke(it: Response<*>) {
        binding.btnProgressAction.hideProgress()
        if (it.isSuccessful) (it.body() as RestResponse<Boolean?>?)?.let { response ->
            if (!response.isAnyError()) fragment.processRevokeResponse(response.result)
        }
    }
}
