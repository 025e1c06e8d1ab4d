/*
 * Adapts the holder fragment's processApplication into a function value, passing a possibly null
 * model unchanged.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoHolderFragment

class ProcessApplicationCallback(private val fragment: SoltaVoHolderFragment) : (ApplicationModel?) -> Unit {
    override fun invoke(it: ApplicationModel?) {
        fragment.processApplication(it)
    }
}
