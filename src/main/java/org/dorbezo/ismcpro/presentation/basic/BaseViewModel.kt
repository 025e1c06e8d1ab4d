/*
 * Base ViewModel that screens extend to get shared LiveData flags for progress, errors and
 * blocking dialogs, plus helpers that run an action only when a condition holds. The conditions
 * are a running panel session, internet connectivity, no armed groups and user-edit permission.
 * Checks that must wait for a stream subscribe for a single value and add themselves to
 * `disposables`, which is disposed in `onCleared`. So a deferred action may never run if the
 * ViewModel is cleared first.
 */
package org.dorbezo.ismcpro.presentation.basic

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.StatesRepository

open class BaseViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Every deferred subscription below is added here, so clearing the ViewModel cancels any
     * action still waiting.
     */
    val disposables = CompositeDisposable()

    val isProgress = MutableLiveData<Boolean>()

    val isError = MutableLiveData<Boolean>(false)
    val errorText = MutableLiveData<String>()

    val blockByArm = MutableLiveData<Boolean>()
    val blockByNoPermission = MutableLiveData<Boolean>()

    val context: Context
        get() = getApplication()

    /**
     * The action runs at once if a session is running, otherwise on the first `true` update, on
     * the main thread. `errorPanelSession` runs only if that stream fails, not while it keeps
     * reporting `false`.
     */
    fun actionInPanelSession(action : ()->Unit, errorPanelSession: ()->Unit = {}){
        if (PanelSessionManager.isSessionRunning){
            action()
        }
        else{
            // wait for the next panel states update that reports a running session
            StatesRepository.updatePanelStatesSubscription
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribeBy(onNext = {action()}, onError = {errorPanelSession()})
                .addTo(disposables)
        }
    }

    fun actionWithInternetCheck(action: () -> Unit){
        actionWithInternetCheck(action){showError(getString(R.string.features_internet_connection_lost))}
    }

    /**
     * `take(1)` means only the first connectivity value decides. For example, a first `false` runs
     * `error`, and a later `true` is ignored.
     */
    fun actionWithInternetCheck(action: () -> Unit, error: () -> Unit){
        Connectivity.connectivity.connectSubscription
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribeBy { if (it) action() else error() }
            .addTo(disposables)
    }

    fun checkForArmed(action:() -> Unit){
        // By default an armed panel posts `blockByArm` as true instead of running the action.
        checkForArmed(action){ blockByArm.postValue(true)}
    }

    /**
     * The check is deferred until a panel session runs. If any filtered group reports an active
     * arm, `error` runs instead of `action`.
     */
    fun checkForArmed(action:() -> Unit, error: () -> Unit){
        actionInPanelSession(
            { if (GroupsRepository.getFilteredGroups().any { it.isAnyArmActive() }) error() else action() }
        )
    }

    fun checkForUserEditPermission(errorAction: () -> Unit = {}, action: () -> Unit) {
        // Only an explicit `false` allows the action; any other value runs `errorAction` and then
        // posts the block flag.
        if (PanelSingleRepository.panel.userManagementDisabled == false) {
            action()
        } else {
            errorAction()
            blockByNoPermission.postValue(true)
        }
    }

    fun loadCurrentPanelStateFromCache(){
        val serialNumber = PanelsRepository.selectedPanel?.serialNumberLong
        // With no selected panel nothing is pushed, so the cached state is not reloaded.
        if (serialNumber != null)
            PanelSessionManager.panelStatesTroubleSubscription.onNext(serialNumber)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun showError(@StringRes errorMessage: Int){
        showError(getString(errorMessage))
    }

    /**
     * `postValue` lets this be called from any thread. A null message becomes an empty string, and
     * progress is cleared before the error flag is raised.
     */
    fun showError(errorMessage: String?= null){
        isProgress.postValue(false)
        errorText.postValue(errorMessage.orEmpty())
        isError.postValue(true)
    }

    fun showProgress(){
        // Uses `setValue`, so this must run on the main thread. It updates at once, unlike the
        // posted updates elsewhere.
        isProgress.value = true
        isError.value = false
    }

    fun stopProgress(){
        isProgress.postValue(false)
    }

    fun stopProgressAndShowError(){
        stopProgress()
        showError()
    }

    fun startActivity(intent: Intent) {
        context.startActivity(intent)
    }

    fun getString(@StringRes stringResource: Int): String {
        // Resolves through the application context, so it works without an activity.
        return context.getString(stringResource)
    }

}
