/*
 * Hides the refuse-read progress button by passing a HideProgressAction for the binding to the
 * fragment's runOnUiThread helper, instead of touching the view directly.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseReadBinding
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment
import org.dorbezo.ismcpro.runOnUiThread

class RefuseReadHideProgressAction(
        private val binding: FragmentApplicationRefuseReadBinding,
        private val fragment: ApplicationRefuseReadFragment)
    : () -> Unit {

    override fun invoke() {
        fragment.runOnUiThread(HideProgressAction(binding))
    }
}
