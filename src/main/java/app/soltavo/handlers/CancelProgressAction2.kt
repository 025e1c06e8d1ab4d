/*
 * Callback wrapper whose invocation forwards to cancelProgress on the stored creation fragment.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment

class CancelProgressAction2(private val fragment: ApplicationCreationFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.cancelProgress()
    }
}
