/*
 * Handles the server's answer to a resend request: progress stops first, then a body without
 * errors restarts the cooldown and every other case shows an error.
 */
package app.emailconfirm

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationViewModel
import retrofit2.Response

class ResendResponseHandler(
    private val viewModel: EmailConfirmationViewModel
) : Function1<Response<out RestResponse<*>?>, Unit>  {
    override fun invoke(response: Response<out RestResponse<*>?>) {

        viewModel.stopProgress()
        if (response.body() != null) {
            if (!response.body()!!.isAnyError()) {
                // Stopping before starting makes the cooldown begin again from the start instead
                // of leaving an older countdown running.
                viewModel.stopResendCooldown()
                viewModel.startResendCooldown()
            } else {
                viewModel.showError(response.body()?.serverResponseError?.getLocalizedDescription(viewModel.context))
            }
        } else {
            viewModel.showError(response.body()?.serverResponseError?.getLocalizedDescription(viewModel.context))
        }

    }
}
