package app.soltavo.handlers

import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment

/**
 * Token callback for ApplicationCreationFragment: captures (fragment, model) and dispatches to
 * fragment.sendApplication(token, model).
 */
class ApplicationTokenHandler(
    private val fragment: ApplicationCreationFragment,
    private val model: ApplicationModel,
) : (String) -> Unit {
    /**
     * The model is fixed at construction, so every token received sends that same model.
     */
    override fun invoke(token: String) {
        fragment.sendApplication(token, model)
    }
}
