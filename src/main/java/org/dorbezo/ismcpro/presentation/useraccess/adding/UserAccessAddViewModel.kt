/*
 * Backs a form that either adds a new allowed user or edits an existing one, and the mode depends
 * only on whether `user` has been set. The view writes email, name and mobileAppAllowed into the
 * public fields, then calls processAddUser or processEdit. These run the permission and armed
 * checks, validate the fields, publish error text and flags through LiveData, show progress, build
 * an AllowedUser and pass it to actionInPanelSession. processUserCommand starts a UserEditProcess
 * or a UserAddProcess. Both share the base isError and isProgress streams, and any earlier process
 * of the same kind is stopped first, as it is again in onCleared.
 */
package org.dorbezo.ismcpro.presentation.useraccess.adding

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.emailconfirmation.utils.ValidationUserFields
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAddProcess
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserEditProcess
import useraccess.adding.lambdas.ProcessUserCommandAction
import useraccess.adding.lambdas.RetryUserCommandAction
import useraccess.adding.lambdas.StopProgressAndShowErrorAction
import useraccess.adding.lambdas.StopProgressWithErrorAction

class UserAccessAddViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Raw form values set by the view; buildUser treats a null email and a blank email alike as no
     * email.
     */
    var email: String? = null
    var name: String? = null
    var mobileAppAllowed: Boolean? = null

    /**
     * Set only for editing, and being set is what sends processUserCommand down the edit path;
     * processEdit, buildUserEdit and validateAnyChanges read it, so calling them before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var user: AllowedUser
    private var addProcess: UserAddProcess? = null
    private var editProcess: UserEditProcess? = null

    /**
     * Snapshot list refilled from UserRepository.users on every add command; the same instance is
     * handed to each UserAddProcess.
     */
    private val existingUsers = mutableListOf<AllowedUser>()

    val emailError = MutableLiveData<String>()
    val nameError = MutableLiveData<String>()
    val enabledButton = MutableLiveData<Boolean>()
    val emailErrorPresence = MutableLiveData<Boolean>()
    val nameErrorPresence = MutableLiveData<Boolean>()

    val addedUser = MutableLiveData<AllowedUser>()
    val closePage = MutableLiveData<Boolean>()

    private fun buildUser(): AllowedUser {
        val emailUser = if (email.isNullOrBlank()) null else email
        val mobileAppAllowedUser = if (emailUser != null) mobileAppAllowed else null
        return AllowedUser(
            name = name,
            email = emailUser,
            mobileAppAllowed = mobileAppAllowedUser
        )
    }


    private fun buildUserEdit(): AllowedUser {
        // Builds a diff against the original: only changed fields are non-null, and index
        // identifies the record. Example: name "A" to "B" with the rest unchanged gives name "B",
        // email null, mobileAppAllowed null.
        val newName = if (name != user.name) name else null
        val isEmailChanged = email != user.email
        val isMobileAppAllowedChanged = mobileAppAllowed != user.mobileAppAllowed
        val newEmail = if (isEmailChanged) email else null
        val newMobileAppAllowed = if (isMobileAppAllowedChanged) mobileAppAllowed else null
        return AllowedUser(
            index = user.index,
            name = newName,
            email = newEmail,
            mobileAppAllowed = newMobileAppAllowed
        )
    }


    internal fun processUserCommand(target: AllowedUser) {
        // Edit mode when user is set, add mode otherwise.
        if (::user.isInitialized) {
            // Stopping the previous run before replacing it keeps a single live process of each
            // kind.
            editProcess?.stopChecks()
            editProcess = UserEditProcess(
                user = user.copy(),
                isError = isError,
                isProgress = isProgress,
                builtUser = target,
                closePage = closePage
            )
                .also {
                    it.processCommand()
                }
        } else {
            // Refreshes the snapshot before each add, so the process sees the repository as it is
            // now.
            existingUsers.clear()
            existingUsers.addAll(UserRepository.users)
            addProcess?.stopChecks()
            addProcess = UserAddProcess(
                user = target,
                isError = isError,
                isProgress = isProgress,
                tempUsers = existingUsers,
                addedUser = addedUser
            ).also {
                it.processCommand()
            }
        }
    }

    private fun startAddSendingProcess(target: AllowedUser) {
        // Hands actionInPanelSession a command action bound to this view model and the built user,
        // together with an error action.
        actionInPanelSession(
            RetryUserCommandAction(
                viewModel = this,
                user = target
            ),
            StopProgressAndShowErrorAction(viewModel = this)
        )
    }

    private fun processUpdateUserEdit(target: AllowedUser) {
        actionInPanelSession(
            ProcessUserCommandAction(
                viewModel = this,
                user = target
            ),
            StopProgressWithErrorAction(viewModel = this)
        )
    }

    private fun validateAndShowErrors(target: AllowedUser): Boolean {
        // A missing email is accepted. A present one must pass isValidEmail and must not equal,
        // ignoring case, any email already in the repository.
        val emailOk = if (target.email != null) ValidationUserFields.isValidEmail(target.email) else true
        val nameOk = !target.name.isNullOrBlank()
        val emailUnique = target.email == null || UserRepository.users.none {
            it.email.equals(target.email, true)
        }
        // Reads the form fields, not target: mobile access without an email fails. Example:
        // mobileAppAllowed true with email "" gives false.
        val isMobileAppAllowedSetCorrectly = (mobileAppAllowed == true && email.isNullOrBlank()).not()

        val isAddable = emailOk && emailUnique && isMobileAppAllowedSetCorrectly
        // When both email checks fail, the mobile-app message wins over the correctness message;
        // the name error is set independently.
        if(isAddable) {
            emailErrorPresence.value = false
        } else if (isMobileAppAllowedSetCorrectly.not()) {
            emailError.value = getString(R.string.features_error_mobile_app_email)
            emailErrorPresence.value = true
        } else {
            emailError.value = getString(R.string.features_error_email_correctness)
            emailErrorPresence.value = true
        }

        if (nameOk) {
            nameErrorPresence.value = false
        } else {
            nameError.value = getString(R.string.features_error_empty_name)
            nameErrorPresence.value = true
        }
        // nameOk is left out of isAddable, so a bad name never touches the email flag but still
        // blocks the add.
        return emailOk && nameOk && emailUnique && isMobileAppAllowedSetCorrectly
    }

    private fun validateEditAndShowErrors() : Boolean {
        val nameChanged = name != user.name
        val nameOk = !name.isNullOrBlank()
        // True when another user already has the entered email (exact, case-sensitive match),
        // leaving out the edited user's own current email.
        val emailExistsInBase =
            UserRepository.users.any { it.email == this.email && this.user.email != it.email }
        val mobileAppAllowedChanged = mobileAppAllowed != user.mobileAppAllowed
        val isEmailChanged = this.email != this.user.email
        // A blank email always passes. Otherwise it fails only when it changed and is either taken
        // or invalid.
        val emailOk = if (this.email.isNullOrBlank()) true
        else !(isEmailChanged && (emailExistsInBase || !ValidationUserFields.isValidEmail(email)))
        val isMobileAppAllowedSetCorrectly = (mobileAppAllowed == true && email.isNullOrBlank()).not()

        val isAnyChanges = nameChanged || isEmailChanged || mobileAppAllowedChanged

        if (nameOk) {
            nameErrorPresence.value = false
        } else {
            nameError.value = getString(R.string.features_error_empty_name)
            nameErrorPresence.value = true
        }

        if (emailOk && isMobileAppAllowedSetCorrectly) {
            emailErrorPresence.value = false
        } else if (isMobileAppAllowedSetCorrectly.not()) {
            emailError.value = getString(R.string.features_error_mobile_app_email)
            emailErrorPresence.value = true
        } else {
            emailError.value = getString(R.string.features_error_email_correctness)
            emailErrorPresence.value = true
        }

        // Validation also refreshes the button, which is enabled only if at least one field
        // differs from user.
        enabledButton.value = isAnyChanges

        return emailOk && nameOk && isMobileAppAllowedSetCorrectly
    }

    override fun onCleared() {
        super.onCleared()
        addProcess?.stopChecks()
        editProcess?.stopChecks()
    }

    fun processEdit() {
        // Editing your own account (email matching AuthorizedUser) skips the edit-permission
        // check, but the armed check still runs.
        if (AuthorizedUser.email == user.email)
            checkForArmed {
                if (validateEditAndShowErrors()) {
                    showProgress()
                    val target = buildUserEdit()
                    processUpdateUserEdit(target)
                }
            }
        else
            checkForUserEditPermission {
                checkForArmed {
                    if (validateEditAndShowErrors()) {
                        showProgress()
                        val target = buildUserEdit()
                        processUpdateUserEdit(target)
                    }
                }
            }
    }

    fun validateAnyChanges() {
        val nameChanged = name != user.name
        // Emails equal ignoring case count as unchanged.
        val userEmail = email.equals(user.email, true)
        val emailCorrectnessChanged =
            if (userEmail) {
                false
            } else {
                // Example: a new email not in the repository counts as a change; one already
                // present counts only if blank.
                val emailExists = UserRepository.users.any { it.email.equals(this.email, true) }
                if (emailExists) {
                    this.email.isNullOrBlank()
                } else true
            }
        val mobileAppAllowedChanged = mobileAppAllowed != user.mobileAppAllowed

        val isAnyChanges = nameChanged || emailCorrectnessChanged || mobileAppAllowedChanged

        enabledButton.value = isAnyChanges
    }

    fun processAddUser() {
        // Order is permission, then armed, then build and validate, so nothing is built or
        // validated unless both checks pass.
        checkForUserEditPermission {
            checkForArmed {
                val target = buildUser()
                if (validateAndShowErrors(target)) {
                    showProgress()
                    startAddSendingProcess(target = target)
                }
            }
        }
    }

    fun processCancel() {
        // postValue lets this be called from any thread; the observer closes the page.
        closePage.postValue(true)
    }

}
