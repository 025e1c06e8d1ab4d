/*
 * Callback that, when invoked, stops the progress indicator on the refuse-creation page's action
 * button.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseCreationBinding

class HideProgressAction2(private val binding: FragmentApplicationRefuseCreationBinding) : () -> Unit {
    override fun invoke() {
        binding.btnProgressAction.hideProgress()
    }
}
