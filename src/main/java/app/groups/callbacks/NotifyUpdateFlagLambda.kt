/*
 * Same as NotifyUpdateBooleanLambda: drops the boolean and calls the view model's notifyUpdate.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlViewModel

class NotifyUpdateFlagLambda(
    private val viewModel: MultiGroupControlViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.notifyUpdate()
    }
}
