/*
 * Callback that ignores the emitted list's contents and only asks the view model to notify.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class NotifyGroupUpdate(val groupViewModel: GroupStateViewModel) :
    (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        groupViewModel.notifyUpdate()
    }
}
