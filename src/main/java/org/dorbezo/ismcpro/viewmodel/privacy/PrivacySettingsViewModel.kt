/*
 * Holds the PIR camera privacy permissions and a loading flag as Compose state, and loads and
 * changes them through the account server. Each request first gets a token from AuthorizedUser,
 * then passes processAccountServerRequest a call object, a response handler and a failure action,
 * with permissionDisposables, which onCleared disposes. A change is applied to the list before its
 * request is sent, and both handlers undo it when the change does not succeed.
 */
package org.dorbezo.ismcpro.viewmodel.privacy

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.privacy.PirCamPermissions
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

class PrivacySettingsViewModel(application: Application) : BaseViewModel(application) {

    private val permissionsList = mutableStateListOf<PirCamPermissions>()
    private val isLoading = mutableStateOf(false)

    private val permissionDisposables = CompositeDisposable()

    // Serial number of the selected panel, or -1 when there is none
    internal fun getPanelSerial(): Long {
        return PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
    }

    fun changeSensorPermission(newPermission: PirCamPermissions) {

        // For example, if zone 3 holds entry A and B arrives for zone 3, A is removed, B is
        // appended at the end, and A becomes forDelete.
        val forDelete = permissionsList.firstOrNull { it.zone == newPermission.zone }
        forDelete?.also { permissionsList.remove(it) }
        permissionsList.add(newPermission)

        AuthorizedUser.getToken {

            // The handlers receive newPermission as their oldPermission and forDelete as their
            // newPermission, so an undo removes B and appends A. When no entry had the zone,
            // forDelete is null and the undo only removes B.
            RestApiServerConnectivityManager.processAccountServerRequest(
                permissionDisposables,
                SetPermissionCall(
                    it,
                    this@PrivacySettingsViewModel,
                    newPermission
                ),
                SetPermissionResponseHandler(
                    this@PrivacySettingsViewModel,
                    newPermission,
                    forDelete
                ),
                SetPermissionFailureHandler(
                    this@PrivacySettingsViewModel,
                    newPermission,
                    forDelete
                )
            )
        }
    }

    fun loadAllPermissions() {

        // The flag is set before the token request and cleared by LoadPermissionsResponseHandler
        // or HideLoadingAction.
        isLoading.value = true

        AuthorizedUser.getToken {

            RestApiServerConnectivityManager.processAccountServerRequest(
                permissionDisposables,
                GetPermissionsCall(
                    this@PrivacySettingsViewModel,
                    it
                ),
                LoadPermissionsResponseHandler(this@PrivacySettingsViewModel),
                HideLoadingAction(this@PrivacySettingsViewModel)
            )
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes whatever requests were added to permissionDisposables.
        permissionDisposables.dispose()
    }

    fun getPermissionsList(): SnapshotStateList<PirCamPermissions> {
        return permissionsList
    }

    fun isLoading(): MutableState<Boolean> {
        return isLoading
    }
}
