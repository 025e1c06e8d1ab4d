/*
 * Handles the revoke request's Boolean result on the refuse-read screen. It always hides the
 * button progress first. It then forwards the body's result to processRevokeResponse, but only for
 * a successful response with an error-free body.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseReadBinding
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment
import retrofit2.Response

class RefuseReadRevokeResponseHandler(
        private val binding: FragmentApplicationRefuseReadBinding,
        private val fragment: ApplicationRefuseReadFragment)
    : (Response<RestResponse<Boolean>>) -> Unit {

    override fun invoke(response: Response<RestResponse<Boolean>>) {
        // This runs before any check, so the button stops its progress on every outcome, including
        // an HTTP failure, a null body or an error flag.
        binding.btnProgressAction.hideProgress()
        if (response.isSuccessful) {
            response.body()?.also { body ->
                if (!body.isAnyError()) {
                    // This is reached only for a successful response whose body has no error flag.
                    fragment.processRevokeResponse(body.result)
                }
            }
        }
    }
}
