/*
 * Ignores the boolean it is given and tells the view model to notify an update.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlViewModel

class NotifyUpdateBooleanLambda(
    private val viewModel: MultiGroupControlViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.notifyUpdate()
    }
}
