/*
 * Hides the read screen's action button progress through the fragment's runOnUiThread. This lets
 * it serve as a no-argument callback invoked off the main thread.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationReadBinding
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment
import org.dorbezo.ismcpro.runOnUiThread

class HideProgressOnUiThread(
    private val binding: FragmentApplicationReadBinding,
    private val fragment: ApplicationReadFragment
) : () -> Unit {


    override fun invoke() {
        fragment.runOnUiThread { binding.btnProgressAction.hideProgress() }
    }

}
