/*
 * Stops the progress indicator on the creation screen's action button.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment

class HideProgressAction3(
    val fragment: ApplicationCreationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.btnProgressAction.hideProgress()
    }
}
