/*
 * Ignores the boolean and posts the view model's current group to the update holder via postValue.
 */
package app.group.callbacks

import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel

class PostGroupUpdate(val groupViewModel: GroupStateViewModel) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        groupViewModel.isNeedToUpdate().postValue(groupViewModel.group)
    }
}
