/*
 * Callback that posts HideProgressAction2 for the same binding to the UI thread, so the progress
 * indicator can be hidden from whichever thread invokes it.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment
import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseCreationBinding
import org.dorbezo.ismcpro.runOnUiThread

class RefuseCreationUiAction(
    val binding: FragmentApplicationRefuseCreationBinding,
    val fragment: ApplicationRefuseCreationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.runOnUiThread(HideProgressAction2(binding))
    }
}
