/*
 * Routes the response to an email validation request either to the view model's processing or to
 * its error display.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel
import retrofit2.Response

class ValidationEmailResponseHandler(
    private val viewModel: EmailConfirmationViewModel
) : Function1<Response<out RestResponse<*>?>, Unit>  {
    override fun invoke(response: Response<out RestResponse<*>?>) {
        // A missing body also gives a null error here, so processValidationEmailResponse is then
        // called with null.
        if (response.body()?.serverResponseError == null) {
            viewModel.processValidationEmailResponse(response.body())
        } else {
            viewModel.showError(response.body()?.serverResponseError?.getLocalizedDescription(viewModel.context))
        }
    }
}
