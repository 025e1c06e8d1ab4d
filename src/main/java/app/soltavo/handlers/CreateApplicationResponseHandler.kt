/*
 * Handles the response to creating an application: progress is cancelled on every path, and only a
 * successful, non-null, error-free body goes further.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationChangesManager
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment

import retrofit2.Response

class CreateApplicationResponseHandler(
    private val fragment: ApplicationCreationFragment,
    private val model: ApplicationModel
) : Function1<Response<RestResponse<Int>>, Unit> {
    override fun invoke(it: Response<RestResponse<Int>>) {
        if (it.isSuccessful) {
            val responseModel = it.body()
            fragment.cancelProgress()
            // A successful response with no body stops here, after progress has already been
            // cancelled.
            if (responseModel == null) return
            if (!responseModel.isAnyError()) {
                // The server's Int result becomes the new id, so result 42 gives id 42L and a null
                // result leaves id null; subscribers are notified before the created page opens.
                val application = model.copy(id = responseModel.result?.toLong())
                ApplicationChangesManager.getApplicationChanges().onNext(true)
                fragment.openApplicationCreatedPage(application)
            }
        } else fragment.cancelProgress()
        return
    }
}
