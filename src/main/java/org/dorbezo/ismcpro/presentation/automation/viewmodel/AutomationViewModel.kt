package org.dorbezo.ismcpro.presentation.automation.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import automation.RemoveRelayProcessing
import automation.RemoveValveProcessing
import automation.SetPanelFromRepository
import automation.ShowErrorIfFalse
import automation.ShowErrorOnFailure

import rxutils.cancelAndRenew
import rxutils.observeOnMainThread

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.RelayRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.data.ValveRepository
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.Timeouts

class AutomationViewModel(application: Application) : BaseViewModel(application) {

    private var deviceDisposables = CompositeDisposable()

    // список усіх реле що ослаблюються користувачу
    val relays = mutableStateListOf<RelayPanelStates>()

    // список усіх клапанів що ослаблюються користувачу
    val valves = mutableStateListOf<ValvePanelStates>()

    // стан панелі
    val panelState: MutableState<PanelPanelStates> = mutableStateOf(PanelSingleRepository.panel)

    val processingRelaysOutputIndexes = mutableStateListOf<Int>()

    val processingValvesOutputIndexes = mutableStateListOf<Int>()

    init {

        // The container is renewed before anything subscribes, and all three subscriptions below
        // go into it, so onCleared disposes them together.
        deviceDisposables = deviceDisposables.cancelAndRenew()

        // Both lists are filled before the update streams are subscribed; each load starts with
        // clear(), so calling it again rebuilds the list instead of appending duplicates.
        loadRelays()
        loadValves()

        // підписуємось
        deviceDisposables.addAll(
            RelayRepository.updates
                .observeOnMainThread("RelayRepository.updates\n\u2026dSchedulers.mainThread())")
                .subscribeBy (
                    onNext = RemoveRelayProcessing(this)
                ),

            ValveRepository.updates
                .observeOnMainThread("ValveRepository.updates\n\u2026dSchedulers.mainThread())")
                .subscribeBy (
                    onNext = RemoveValveProcessing(this)
                ),
            PanelSingleRepository.updates
                .observeOnMainThread("PanelSingleRepository.up\u2026dSchedulers.mainThread())")
                .subscribeBy (
                    onNext = SetPanelFromRepository(this)
                ),
        )

    }


    // виконується в init
    fun loadRelays() {

        // очищаємо
        relays.clear()

        // беремо користувача з яким ми авторизовані
        val user = UserRepository.users.firstOrNull {
            // Email matching ignores case. If no user matches, the allowed groups are empty, and a
            // relay passes only when its own groups contain -1 or an index from the filtered
            // groups.
            it.email.equals(AuthorizedUser.email, ignoreCase =  true)
        }

        // беремо масив груп до яких є доступ для цього користувача
        val userGroupsAllowed = user?.groupsAllowed ?: emptyArray()

        //  Weather relay can be shown (depends on allowed groups to User)
        relays.addAll(RelayRepository.relays.filter { relay ->
            -1 in userGroupsAllowed // ((groupsAllowed = [-1]) == is have rights to all relays
            || relay.groupsAllowed?.contains(-1) == true
            || relay.groupsAllowed.orEmpty().any { groupIndex ->
                groupIndex in GroupsRepository.getFilteredGroups().map { it.index }
            }
        })

    }

    /**
     * Same visibility rule as loadRelays, applied to valves.
     */
    fun loadValves() {

        // очищаємо
        valves.clear()

        // беремо користувача з яким ми авторизовані
        val user = UserRepository.users.firstOrNull {
            it.email.equals(AuthorizedUser.email, ignoreCase =  true)
        }

        // беремо масив груп до яких є доступ для цього користувача
        val userGroupsAllowed = user?.groupsAllowed ?: emptyArray()

        //  Weather valve can be shown (depends on allowed groups to User)
        valves.addAll(ValveRepository.valves.filter { valve ->
            -1 in userGroupsAllowed // ((groupsAllowed = [-1]) == is have rights to all valves
            || valve.groupsAllowed?.contains(-1) == true
            || valve.groupsAllowed.orEmpty().any { groupIndex ->
                groupIndex in GroupsRepository.getFilteredGroups().map { it.index }
            }
        })

    }

    /**
     * Subscriptions are disposed before the base class cleanup runs.
     */
    override fun onCleared() {
        deviceDisposables.dispose()
        super.onCleared()
    }

    private fun removeProcessingIndex(deviceIndex: Int, isValve: Boolean) {
        if (isValve) processingValvesOutputIndexes.remove(deviceIndex)
        else processingRelaysOutputIndexes.remove(deviceIndex)
    }

    /**
     * Valves and relays are both switched off with the relay-off command; isValve only selects
     * which processing list records the index.
     */
    fun sendAddDeviceOffCommand(deviceIndex: Int, isValve: Boolean) {
        actionInPanelSession(action = {
            WebSocketManager.sendDataWebSocket(WebSocketCommandBuilder.buildExecuteRelayOff(deviceIndex))
            // The index is marked as processing only after the command has been handed to the
            // socket.
            if (isValve) processingValvesOutputIndexes.add(deviceIndex)
            else processingRelaysOutputIndexes.add(deviceIndex)
            // Waits for exactly one reply on relayOffCommand. No reply within 20 seconds ends in
            // ShowErrorOnFailure; a reply goes to ShowErrorIfFalse.
            // Kept with the view model's subscriptions. A refused or missing reply frees the
            // spinner at once; an accepted one waits for the repository update.
            deviceDisposables.add(WebSocketSubscriptions.relayOffCommand
                .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
                .take(1)
                .observeOnMainThread("this.timeout(Timeouts.CO\u2026dSchedulers.mainThread())")
                .doOnNext { if (!it) removeProcessingIndex(deviceIndex, isValve) }
                .doOnError { removeProcessingIndex(deviceIndex, isValve) }
                .subscribeBy(
                    onError = ShowErrorOnFailure(this),
                    onNext = ShowErrorIfFalse(this)
                ))
        })
    }

    /**
     * Mirror of sendAddDeviceOffCommand, using the on command and its relayOnCommand reply stream
     * with the same 20-second limit.
     */
    fun sendAddDeviceOnCommand(deviceIndex: Int, isValve: Boolean) {
        actionInPanelSession(action = {
            WebSocketManager.sendDataWebSocket(WebSocketCommandBuilder.buildExecuteRelayOn(deviceIndex))
            if (isValve) processingValvesOutputIndexes.add(deviceIndex)
            else processingRelaysOutputIndexes.add(deviceIndex)
            // Kept with the view model's subscriptions. A refused or missing reply frees the
            // spinner at once; an accepted one waits for the repository update.
            deviceDisposables.add(WebSocketSubscriptions.relayOnCommand
                .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
                .take(1)
                .observeOnMainThread("this.timeout(Timeouts.CO\u2026dSchedulers.mainThread())")
                .doOnNext { if (!it) removeProcessingIndex(deviceIndex, isValve) }
                .doOnError { removeProcessingIndex(deviceIndex, isValve) }
                .subscribeBy(
                    onError = ShowErrorOnFailure(this),
                    onNext = ShowErrorIfFalse(this)
                ))
        })
    }

}
