package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseCreationBinding
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment
import retrofit2.Response

class RefuseCreationResponseHandler(
    private val binding: FragmentApplicationRefuseCreationBinding,
    private val model: ApplicationModel,
    private val fragment: ApplicationRefuseCreationFragment
) : (Response<*>) -> Unit {
    /**
     * The progress is hidden before any check, so it also stops on failed or error responses. Only
     * a successful, error-free body opens the success page.
     */
    override fun invoke(response: Response<*>) {
        binding.btnProgressAction.hideProgress()
        if (response.isSuccessful) {
            response.body()?.let {
                val result = it as RestResponse
                if (!result.isAnyError()) {
                    // A null result still opens the success page, with a null applicationId. The
                    // body must be a RestResponse or the cast throws.
                    val newApplicationId = result.result as Int?
                    val newModel = model.copy(applicationId = newApplicationId?.toLong())
                    fragment.openSuccessPage(newModel)
                }
            }
        }
    }
}
