/*
 * Loads the users allowed on the selected panel and exposes only those visible to the signed-in
 * user. requestUsers subscribes to UserRepository updates, filters the repository's full list on
 * the main thread, and stores the result in both allowedUser and receivedAssignedUsers. It then
 * requests the list for the panel. clearSubscriptions ends the update stream.
 */
package org.dorbezo.ismcpro.presentation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.useraccess.edit.UpdateUserHelper

class UserAccessListViewModel(application: Application) : BaseViewModel(application) {
    val receivedAssignedUsers = MutableLiveData<Array<AllowedUser>>()
    val openAddPage = MutableLiveData<Array<AllowedUser>>()
    lateinit var allowedUser: Array<AllowedUser>
    private val subscriptions = CompositeDisposable()

    // Group -1 grants access to all groups; otherwise only users sharing a group with the current user are shown
    internal fun filterUsers(users: List<AllowedUser>): Array<AllowedUser> {
        // The current user is matched by email, ignoring case. If no user matches, groupsAllowed
        // is empty and only users holding -1 remain.
        val currentUser = users.firstOrNull { it.email.equals(AuthorizedUser.email, ignoreCase = true) }
        val groupsAllowed = currentUser?.groupsAllowed ?: emptyArray()
        return if (groupsAllowed.contains(-1)) {
            users.toTypedArray()
        } else {
            // Example: a current user with groups [2,5] keeps users with [5,7] or [-1] and drops
            // those with [3] or with null groups.
            users.filter { user ->
                user.groupsAllowed?.contains(-1) == true ||
                    user.groupsAllowed?.any { groupsAllowed.contains(it) } == true
            }.toTypedArray()
        }
    }

    fun requestUsers() {
        UserRepository.subscribeForStates()
        // Debounce waits for 500 ms without updates, so a burst of updates gives one filtering
        // pass. The handler reads UserRepository.users rather than the emitted item.
        val disposable = UserRepository.updates.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onNext = {
                    val users = filterUsers(UserRepository.users)
                    allowedUser = users
                    receivedAssignedUsers.value = users
                }
            )
        subscriptions.add(disposable)

        // -1L is passed when no panel is selected.
        val serialNumber = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
        UpdateUserHelper.requestUserList(serialNumber)
        // The list is requested immediately, and the same request is also passed to
        // actionInPanelSession.
        actionInPanelSession({ UpdateUserHelper.requestUserList(serialNumber) })
    }

    fun clearSubscriptions() {
        // A disposed CompositeDisposable disposes anything added later right away, so a call to
        // requestUsers after this one receives no updates.
        subscriptions.dispose()
    }

    /**
     * True once the first filtered list has been delivered.
     */
    val fullInfoLoaded: Boolean get() = receivedAssignedUsers.getValue() != null

    fun openAddUserPage() {
        // allowedUser is set only by an update, so the page opens only after the first one.
        checkForUserEditPermission {
            checkForArmed {
                if (::allowedUser.isInitialized) openAddPage.postValue(allowedUser)
            }
        }
    }
}
