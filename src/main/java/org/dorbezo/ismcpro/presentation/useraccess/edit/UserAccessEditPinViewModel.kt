/*
 * Holds the state for editing or deleting a user's PIN: the typed pin, the user, and LiveData for
 * closing, edit progress, delete progress and deletion. Both edit and delete go through
 * checkForUserEditPermission and then checkForArmed before a command runs. Each command makes a
 * process object, and at most one edit process and one delete process are kept. A running process
 * is stopped before it is replaced, and both are stopped in onCleared.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.useraccess.callbacks.PinEditUserCommand
import app.useraccess.callbacks.PinStopProgressAndShowError
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class UserAccessEditPinViewModel(application: Application) : BaseViewModel(application) {

    val closePage = MutableLiveData<Boolean>()

    val deleteProcess = MutableLiveData<Boolean>()

    val isProgressDelete = MutableLiveData<Boolean>()

    var pin = ""

    @JvmField
    var pinDeleteProcess: PinDeleteProcess? = null

    @JvmField
    var pinUpdateProcess: PinUpdateProcess? = null

    lateinit var user: AllowedUser

    override fun onCleared() {
        super.onCleared()
        pinDeleteProcess?.stopChecks()
        pinUpdateProcess?.stopChecks()
    }

    fun processCancel() {
        closePage.postValue(false)
    }

    fun processDeletePinOperation() {
        checkForUserEditPermission { checkForArmed(PinDeleteSessionAction(this)) }
    }

    fun processDeletePinCommand() {
        isProgressDelete.postValue(true)
        // A delete is sent as a user with only the index and -1 in the slot where buildUser puts
        // the PIN. The same object is passed as both the current and the new user.
        val tUser = AllowedUser(user.index,null,null,null,null,
            null,-1,null,null,null)
        pinDeleteProcess?.stopChecks()
        pinDeleteProcess = PinDeleteProcess(tUser, this.isError, isProgressDelete, tUser, closePage)
        pinDeleteProcess?.processCommand()
    }

    fun processEdit() {
        checkForUserEditPermission { checkForArmed(PinEditSubmitAction(this)) }
    }

    internal fun buildUser(): AllowedUser {
        // toInt throws NumberFormatException for any pin that is not a whole number.
        return AllowedUser(user.index, null, null, null, null, null, pin.toInt(), null, null, null)
    }

    internal fun isValidPin(): Boolean {
        // Example: if pinLength were 4, "1234" passes, while "123" and "    " fail.
        return !pin.isBlank() && pin.length == context.resources.getInteger(R.integer.pinLength)
    }

    internal fun processEditCommand(user: AllowedUser) {
        pinUpdateProcess?.stopChecks()
        // Unlike the delete process, this one also receives errorText and keeps the original user
        // apart from the edited copy.
        pinUpdateProcess = PinUpdateProcess(this.user, isError, isProgress, errorText, user, closePage)
        pinUpdateProcess?.processCommand()
    }

    internal fun processEditOperation(user: AllowedUser) {
        actionInPanelSession(PinEditUserCommand(this, user), PinStopProgressAndShowError(this))
    }
}
