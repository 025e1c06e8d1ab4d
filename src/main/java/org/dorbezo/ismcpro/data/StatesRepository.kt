/*
 * Coordinates panel state across the per-type repositories: subscribeForStates listens on the
 * websocket panel-state stream, applies each change set and drives the reconnect hint, failure and
 * data-ready subjects, while clear tears it all down. A change set is applied as creates, then
 * updates, then deletions. The reconnect timer emits true on reconnectUpdates when no valid state
 * arrives within RECONNECTION_TIMEOUT after subscribing.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.ErrorCodesServer
import org.dorbezo.ismcpro.model.PanelStateChanges
import org.dorbezo.ismcpro.model.panelState.PanelStates
import org.dorbezo.ismcpro.presentation.repository.DiscoveryRepository

object StatesRepository {
    val reconnectUpdates: Subject<Boolean> = PublishSubject.create()
    private var reconnectTimer: ReconnectHintTimer? = null
    private val disposables = CompositeDisposable()
    /**
     * BehaviorSubject, so late subscribers get the latest flag for whether any state has been
     * applied.
     */
    val anyDataSubscription: Subject<Boolean> = BehaviorSubject.create()
    /**
     * ReconnectHintTimer's delay.
     */
    const val RECONNECTION_TIMEOUT: Long = 4000
    val updatePanelStatesSubscription: Subject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * The first element says whether receiving failed; the second carries the error text, or null
     * on success.
     */
    val failOnPanelStates: Subject<Pair<Boolean, String?>> = BehaviorSubject.create<Pair<Boolean, String?>>()

    fun clear() {
        PanelSessionManager.updateStateOfActiveSession(false)
        anyDataSubscription.onNext(false)
        // Disposes the websocket subscription before the repositories are emptied, so no later
        // state refills them.
        disposables.clear()

        PanelSingleRepository.clear()
        KeyboardRepository.clear()
        SensorRepository.clear()
        GroupsRepository.clear()
        UserRepository.clear()
        KeyFobRepository.clear()
        RelayRepository.clear()
        ValveRepository.clear()
    }


    fun processPanelStateFromCache(panelState: PanelStateChanges?) {
        applyStateChanges(panelState)
        anyDataSubscription.onNext(true)
    }

    /**
     * Deletions run after creates and updates, so an id both created and deleted in one change set
     * ends up removed.
     */
    fun applyStateChanges(panelState: PanelStateChanges?) {
        val create = panelState?.create
        val update = panelState?.update
        val delete = panelState?.delete
        receiveStates(create)
        receiveStates(update)
        GroupsRepository.deleted(delete?.groups)
        SensorRepository.deleted(delete?.sensors)
        KeyboardRepository.deleted(delete?.keyboards)
        KeyFobRepository.deleted(delete?.keyFobs)
        RelayRepository.deleted(delete?.relays)
        ValveRepository.deleted(delete?.valves)
    }

    /**
     * Passes each part, possibly null, to its repository, with panel and groups first.
     */
    fun receiveStates(panelState: PanelStates?) {
        PanelSingleRepository.received(panelState?.panel)
        GroupsRepository.received(panelState?.groups)
        SensorRepository.receivedSensors(panelState?.sensors)
        KeyboardRepository.receivedKeyboards(panelState?.keyboards)
        KeyFobRepository.receivedKeyFobs(panelState?.keyFobs)
        RelayRepository.receivedRelays(panelState?.relays)
        ValveRepository.receivedValves(panelState?.valves)
    }

    fun subscribeForStates() {
        // Resets the hint and restarts the timer: with the 4000 ms timeout, no valid state within
        // 4 s makes the timer emit true.
        reconnectUpdates.onNext(false)
        reconnectTimer?.cancel()
        reconnectTimer = ReconnectHintTimer()
        reconnectTimer?.start()
        // Cached states are dropped once, when the first full state of this subscription arrives
        var isClearDone = false
        disposables.add(WebSocketSubscriptions.panelState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    failOnPanelStates.onNext(Pair(true, "timeout"))
                }, onNext = { (changes, error) ->
                    if (error == null && changes != null) {
                        // Any valid change set stops the pending reconnect hint and clears the
                        // failure flag.
                        failOnPanelStates.onNext(Pair(false, null))
                        reconnectTimer?.cancel()
                        reconnectUpdates.onNext(false)
                        // Only the first change set carrying create does a full clear;
                        // UserRepository is not among the repositories cleared here.
                        if (changes.create != null && !isClearDone) {
                            GroupsRepository.clear()
                            PanelSingleRepository.clear()
                            KeyboardRepository.clear()
                            SensorRepository.clear()
                            KeyFobRepository.clear()
                            RelayRepository.clear()
                            ValveRepository.clear()
                            isClearDone = true
                        }

                        applyStateChanges(changes)
                        // Only an explicit online == false triggers the address refresh; a null
                        // panel or flag does not.
                        val shouldGetIpAddressOfRealServer =
                            changes.create?.panel?.online == false
                        if (shouldGetIpAddressOfRealServer) {
                            DiscoveryRepository.updatePanelNodeAddressForCurrentPanel()
                        }
                        PanelSessionManager.updateStateOfActiveSession(true)
                        anyDataSubscription.onNext(true)
                    } else {
                        // A null error with null changes is reported with the default message.
                        failOnPanelStates.onNext(
                            Pair(
                                true,
                                error ?: "Error on state receive"
                            )
                        )
                        // Interrupted and expired sessions both continue with the selected panel,
                        // the expired case passing true; other errors only raise the failure.
                        when (error) {
                            ErrorCodesServer.Interrupted.value -> {
                                PanelSessionManager.continuePanelSessionWithSelectedPanel()
                            }
                            ErrorCodesServer.ExpiredPanelSession.value -> {
                                PanelSessionManager.continuePanelSessionWithSelectedPanel(true)
                            }

                        }

                    }
                }
            ))
    }

}
