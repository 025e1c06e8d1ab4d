/*
 * Runs the given callback first and then cancels the fragment's progress indicator, in that order.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment

class CancelProgressAction(private val callback: () -> Unit, private val fragment: ApplicationCreationFragment) : () -> Unit {

    override fun invoke() {
        callback.invoke()
        fragment.cancelProgress()
    }
}
