/*
 * Assigns the view model's current group to the update holder's value directly, rather than
 * posting it.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class PublishGroupUpdate(val groupViewModel: GroupStateViewModel) : () -> Unit {
    override fun invoke() {
        groupViewModel.isNeedToUpdate().value =
            groupViewModel.group
    }
}
