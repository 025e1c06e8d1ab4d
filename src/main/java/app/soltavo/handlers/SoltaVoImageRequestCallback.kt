/*
 * Forwards a token to SoltaVoInfoDialogFragment.requestImage, so the fragment's image request can
 * be passed as a plain (String) -> Unit.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment

class SoltaVoImageRequestCallback(private val fragment: SoltaVoInfoDialogFragment) : (String) -> Unit {

    override fun invoke(token: String) {
        fragment.requestImage(token)
    }

}
