/*
 * Hides the progress state of the binding's progress-action button whenever it is invoked.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseReadBinding

class HideProgressAction(private val binding: FragmentApplicationRefuseReadBinding) : () -> Unit {

    override fun invoke() {
        binding.btnProgressAction.hideProgress()
    }
}
