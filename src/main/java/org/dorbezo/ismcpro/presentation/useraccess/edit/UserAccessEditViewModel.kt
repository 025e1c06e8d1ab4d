/*
 * Backs a screen for editing one allowed user: the user arrives from the web-socket user list
 * through SelectCurrentUserLambda and is kept in userMutableLiveData, and the screen observes the
 * other LiveData fields for visibility, progress, errors and navigation. Most actions run only
 * through nested callbacks that check edit permission, then arming state, then open a panel
 * session. Changing app access and deleting the user are handed to AppUpdateProcess and
 * UserDeleteProcess, which are given this class's LiveData to post to. Each earlier process is
 * stopped before a new one replaces it, and both are stopped in onCleared.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.useraccess.callbacks.SelectCurrentUserLambda
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

class UserAccessEditViewModel(application: Application) : BaseViewModel(application) {
    val isProgressAllowedApp = MutableLiveData<Boolean>()
    val userMutableLiveData =  MutableLiveData<AllowedUser>()
    private var userDeleteProcess: UserDeleteProcess? = null
    private var appUpdateProcess: AppUpdateProcess? = null
    val appVisibility = MutableLiveData<Int>()
    val keyFobVisibility = MutableLiveData<Int>()
    val pinVisibility = MutableLiveData<Int>()
    val closePage = MutableLiveData<Boolean>()
    val openEditNameAndEmailPage = MutableLiveData<Boolean>()
    val openEditPinPage = MutableLiveData<Boolean>()
    val openEditGroupsPage = MutableLiveData<Boolean>()
    val deleteProcess = MutableLiveData<Boolean>()
    val ownershipTransferProcess = MutableLiveData<Boolean>()
    val isAllowedAppChangeFailed = MutableLiveData<Boolean>()

    /**
     * The user list is observed on a computation thread, so LiveData updates here use postValue
     * rather than setValue.
     */
    init {
        val disposable =
            WebSocketSubscriptions.userList
                .observeOn(Schedulers.computation())
                .subscribeBy(
                    onNext = SelectCurrentUserLambda(this)
                )
        disposables.add(disposable)
    }

    /**
     * Null until the first user-list event sets the user; changeAllowedAppValue and
     * processDeleteCommand unwrap it with !! and need it set.
     */
    fun getUser(): AllowedUser? = userMutableLiveData.value

    fun getEmailVisibility() = if (getUser()?.isEmailPresent() == true) View.VISIBLE else View.GONE

    fun getManagerVisibility() = if (getUser()?.isManagementAllowed() == true) View.VISIBLE else View.GONE

    private fun showProgressAppAllowed() {
        isProgressAllowedApp.postValue(true)
    }

    internal fun hideProgressAppAllowed() {
        isProgressAllowedApp.postValue(false)
    }

    internal fun setFailedAllowedApp() {
        isAllowedAppChangeFailed.postValue(true)
    }

    /**
     * The old process is stopped first so its checks no longer post to the shared LiveData. The
     * process is built at once, but its command is sent only when changer runs, which happens only
     * through armedAction and then panelSessionAction. Permission or arming failures post a failed
     * flag; a panel session failure only hides the progress.
     */
    fun changeAllowedAppValue(value: Boolean) {
        appUpdateProcess?.stopChecks()
        appUpdateProcess = AppUpdateProcess(getUser()!!, isAllowedAppChangeFailed, isProgressAllowedApp, value)
        val changer: () -> Unit = {
            showProgressAppAllowed()
            appUpdateProcess?.processCommand()
        }
        val panelSessionAction: () -> Unit = {
            actionInPanelSession(changer) { hideProgressAppAllowed() }
        }
        val armedAction: () -> Unit = {
            checkForArmed(panelSessionAction) { setFailedAllowedApp() }
        }
        // Edit permission first, then the arming state, then the change inside a panel session.
        checkForUserEditPermission(::setFailedAllowedApp, armedAction)
    }

    override fun onCleared() {
        // Subscriptions are disposed before the processes are stopped, so no new user event
        // arrives during cleanup.
        disposables.dispose()
        appUpdateProcess?.stopChecks()
        userDeleteProcess?.stopChecks()
        super.onCleared()
    }

    fun openEditNameAndEmailPage() {
        val saved = Preferences(context).getLogin()
        if (saved.equals(getUser()?.email, ignoreCase = true)) {
            checkForArmed {
                openEditNameAndEmailPage.postValue(true)
            }
        } else {
            checkForUserEditPermission {
                checkForArmed {
                    openEditNameAndEmailPage.postValue(true)
                }
            }
        }
    }

    /**
     * Runs no permission or arming checks itself. It stops both processes, and the new delete
     * process posts to isError, isProgress, userMutableLiveData and closePage.
     */
    fun processDeleteCommand() {
        showProgress()
        appUpdateProcess?.stopChecks()
        userDeleteProcess?.stopChecks()
        userDeleteProcess = UserDeleteProcess(getUser()!!,
            isError, isProgress, userMutableLiveData, closePage)
        userDeleteProcess!!.processCommand()
    }

    fun processEditAction(action: () -> Unit) {
        checkForArmed {
            // A panel session failure is reported only as a general error.
            actionInPanelSession(action) { isError.postValue(true) }
        }
    }

    fun processOwnershipTransferCommand() {
        // The flag is set before the token request; on a token failure it is reset and isError is
        // set.
        ownershipTransferProcess.postValue(true)
        val error: () -> Unit = {
            ownershipTransferProcess.postValue(false)
            isError.postValue(true)
        }
        AuthorizedUser.getToken(
            { token: String ->
                RestApiServerConnectivityManager.processAccountServerRequest(
                    disposables,
                    OwnershipTransferRequestAction(token, this),
                    OwnershipTransferResponseHandler(this),
                    OwnershipTransferFailureAction(this)
                )
            },
            error
        )
    }

    fun setAppVisibility() {
        // The app row is shown only when the user has an email; its switch allows or denies access.
        appVisibility.postValue(if (getUser()?.isEmailPresent()==true) View.VISIBLE else View.GONE)
    }

    fun setKeyFobVisibility() {
        keyFobVisibility.postValue(if (getUser()?.isKeyFobPresent()==true) View.VISIBLE else View.GONE)
    }

    fun setPinVisibility() {
        pinVisibility.postValue(calculatePinVisibility())
    }

    /**
     * Public so the visibility can be read without posting it.
     */
    fun calculatePinVisibility(): Int = if (getUser()?.isPinPresent()==true) View.VISIBLE else View.GONE

    fun openEditPinPage() {
        checkForUserEditPermission {
            checkForArmed {
                openEditPinPage.postValue(true)
            }
        }
    }

    fun processDeleteUser() {
        checkForUserEditPermission {
            checkForArmed {
                deleteProcess.postValue(true)
            }
        }
    }

    /**
     * Unlike the PIN and delete paths, this one checks only arming state, not edit permission.
     */
    fun processEditGroupsPage() {
        checkForArmed {
            openEditGroupsPage.postValue(true)
        }
    }
}
