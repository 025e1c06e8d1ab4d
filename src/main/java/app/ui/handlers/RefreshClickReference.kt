/*
 * A zero-argument callback that runs the fragment's actionOnRefreshClick each time it is invoked.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment

class RefreshClickReference(
    private val receiver: SingleGroupControlFragment
) : () -> Unit {

    override fun invoke() {
        receiver.actionOnRefreshClick()
    }

}
