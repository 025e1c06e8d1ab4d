/*
 * Holds the state for editing which groups a user may access: the user being edited and
 * selectedValues, keyed by group number, where key 0 is the all-groups choice. processEdit runs
 * the submit action only inside the callback given to checkForUserEditPermission, and then through
 * checkForArmed. buildUser, isValidUser, processEditOperation and processEditCommand are internal
 * entry points for those callback classes. Both lateinit fields must be set before any of them
 * runs.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.useraccess.callbacks.GroupsEditUserCommand
import app.useraccess.callbacks.GroupsStopProgressAndShowError
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class UserAccessEditGroupsViewModel(application: Application) : BaseViewModel(application) {

    val closePage = MutableLiveData<Boolean>()

    @JvmField
    var groupUpdateProcess: GroupUpdateProcess? = null

    lateinit var selectedValues: Map<Int, Boolean>

    lateinit var user: AllowedUser

    override fun onCleared() {
        super.onCleared()
        groupUpdateProcess?.stopChecks()
    }

    fun processEdit() {
        checkForUserEditPermission { checkForArmed(UserAccessEditGroupsSubmitAction(this)) }
    }

    internal fun buildUser(): AllowedUser {
        // Only the index and the group array are filled in. The spread copies the Array<Int> into
        // the Array<Int?> the constructor takes.
        return AllowedUser(user.index, null, null, null, null, arrayOf<Int?>(*getSelectedGroups()), null, null, null, null)
    }

    internal fun isValidUser(): Boolean {
        // Key 0 stands for the "all groups" option
        return if (selectedValues[0] == true) {
            // With all groups chosen, the edit counts only if the user does not already have all
            // groups.
            !user.isAllGroupsAllowed()
        } else {
            val groupsAllowed = user.groupsAllowed
            // Otherwise the user must have a group list, and the new selection must differ from it
            // and not be empty. Example: the user has [1, 2] and the selection is {1: true}, which
            // gives [1]. That differs from [1, 2], so it is valid.
            groupsAllowed != null && !groupsAllowed.contentEquals(getSelectedGroups()) && getSelectedGroups().isNotEmpty()
        }
    }

    internal fun processEditCommand(user: AllowedUser) {
        // The old process is stopped before it is replaced, so only one process feeds isError,
        // isProgress and closePage at a time.
        groupUpdateProcess?.stopChecks()
        // this.user is the user as loaded, while the parameter is the edited copy from buildUser.
        groupUpdateProcess = GroupUpdateProcess(this.user, isError, isProgress, user, closePage)
        groupUpdateProcess?.processCommand()
    }

    internal fun processEditOperation(user: AllowedUser) {
        actionInPanelSession(GroupsEditUserCommand(this, user), GroupsStopProgressAndShowError(this))
    }

    fun getSelectedGroups(): Array<Int> {
        val allCount = GroupsRepository.size
        // Example: GroupsRepository.size is 3 and the map is {0: false, 1: true, 2: true, 3:
        // true}. Three entries pass the filter, so the result is [-1]. With {1: true, 2: false}
        // the result is [1].
        val selectedValues = selectedValues.filter { item -> item.key != 0 && item.value }
        // Selecting every group is sent as -1
        return if (allCount == selectedValues.size) arrayOf(-1) else selectedValues.keys.toTypedArray()
    }
}
