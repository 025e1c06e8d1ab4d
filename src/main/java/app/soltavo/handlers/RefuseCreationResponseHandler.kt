/*
 * Handles the server reply to creating a refuse application, and always hides the button's
 * progress indicator first. The flow continues only for an HTTP success that has a body and no
 * error flag. In that case the returned Int becomes the Long id of a copied model, listeners are
 * told the applications changed, and the success page opens. Any other reply ends quietly once the
 * indicator is hidden.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseCreationBinding
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationChangesManager
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment
import retrofit2.Response

class RefuseCreationResponseHandler(
    private val binding: FragmentApplicationRefuseCreationBinding,
    private val model: ApplicationModel,
    private val fragment: ApplicationRefuseCreationFragment
) : (Response<RestResponse<Int>>) -> Unit {
    override fun invoke(response: Response<RestResponse<Int>>) {
        binding.btnProgressAction.hideProgress()
        if (response.isSuccessful) {
            response.body()?.let { result ->
                if (!result.isAnyError()) {
                    // A null result still opens the success page, with a null id.
                    val newApplicationId = result.result
                    // For example, a result of 42 gives a copy with id 42L; the original model is
                    // left unchanged.
                    val newModel = model.copy(id = newApplicationId?.toLong())
                    ApplicationChangesManager.getApplicationChanges().onNext(true)
                    fragment.openSuccessPage(newModel)
                }
            }
        }
    }
}
