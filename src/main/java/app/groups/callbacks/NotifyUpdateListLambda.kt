/*
 * Drops the list it is given and calls notifyUpdate on the view model.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlViewModel

class NotifyUpdateListLambda(
    private val viewModel: MultiGroupControlViewModel,
) : (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        viewModel.notifyUpdate()
    }
}
