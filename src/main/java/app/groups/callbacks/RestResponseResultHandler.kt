package app.groups.callbacks

import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class RestResponseResultHandler(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        // Throws ClassCastException when the body is non-null and not a RestResponse.
        val body = response.body() as RestResponse<*>?
        // onSuccess runs only when the body reports no error together with a true result
        if (body != null && !body.isAnyError() && body.result == true) {
            onSuccess()
        } else {
            onFailure()
        }
    }
}
