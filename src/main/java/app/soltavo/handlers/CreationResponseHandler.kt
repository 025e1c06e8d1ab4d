/*
 * Acts on the Boolean result of the creation request. For an HTTP-successful response it cancels
 * progress and then branches on the body. For an unsuccessful one it calls onFailure first and
 * only then cancels progress.
 */
package app.soltavo.handlers

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment
import retrofit2.Response

class CreationResponseHandler(
    private val fragment: ApplicationCreationFragment,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : (Response<RestResponse<Boolean>>) -> Unit {

    override fun invoke(response: Response<RestResponse<Boolean>>) {
        if (response.isSuccessful) {
            val model = response.body()
            fragment.cancelProgress()
            when {
                // A missing body or one flagged with an error stops here. No callback runs, so
                // neither onSuccess nor onFailure is called and only the progress is cleared.
                model == null || model.isAnyError() -> Unit
                model.result == true -> onSuccess.invoke()
                else -> {
                    // A result of false or null asks the user through a warning dialog. Yes hands
                    // onFailure to ConfirmDialogClickListener with 0, and No goes to
                    // NegativeClickListener.
                    AlertDialog
                        .Builder(ContextThemeWrapper(fragment.context, R.style.MainTheme_ModalWindowTheme2))
                        .setTitle(fragment.getString(R.string.features_service_application_number_warning_title))
                        .setMessage(fragment.getString(R.string.features_service_application_number_warning_description))
                        .setPositiveButton(R.string.base_yes, ConfirmDialogClickListener(onFailure, 0))
                        .setNegativeButton(R.string.base_no, NegativeClickListener())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                }
            }
        } else {
            onFailure.invoke()
            fragment.cancelProgress()
        }
    }
}
