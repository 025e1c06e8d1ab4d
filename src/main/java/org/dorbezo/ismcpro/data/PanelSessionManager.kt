/*
 * Opens and closes panel sessions over the websocket and tracks whether one is running. An open
 * first looks up the stored node address. attemptToOpenPanelSession then resets states, sets the
 * DNS, registers a one-shot reply listener and only after that sends the open command. A reply
 * goes to HandleSessionOpenResult, while a timeout or error goes to failedOpenPanelSession.
 * currentPanelSessionSerial, set at each open, is the serial that resends and closes use.
 */
package org.dorbezo.ismcpro.data

import android.util.Log
import app.lambdas.HandleSessionOpenResult
import app.lambdas.SubscribePushTokenAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketLifecycleEvent
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.OpenPanelSessionData
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.repository.DiscoveryRepository
import org.dorbezo.ismcpro.utils.Timeouts

/**
 * Process-wide singleton. The close listener from init lives as long as the process, apart from
 * the subscriptions stopAllSubscriptions ends at log-out, since init never runs again.
 */
object PanelSessionManager {

    /**
     * Holds one open-reply listener per open attempt until stopAllSubscriptions clears it.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    /**
     * Nothing here resets it to null, so after a close it still holds the last serial.
     */
    var currentPanelSessionSerial: Long? = null

    internal val successfulOpenPanelSession: Subject<Any> = PublishSubject.create()

    /**
     * Carries the error message of a failed or timed-out open, empty when the throwable has none.
     */
    val failedOpenPanelSession: Subject<String> = PublishSubject.create()

    /** The push token Firebase last handed over (PushNotificationsService.onNewToken); empty if none or no context. */
    val phoneToken: String
        get() = CustomApplication.context?.let { ctx -> Preferences(ctx).phoneToken } ?: ""

    /**
     * Receives the serial at the start of each open attempt whose serial is not null.
     */
    val panelStatesTroubleSubscription: Subject<Long> = PublishSubject.create()

    var isSessionInterrupted = false

    /**
     * True from the start of the node lookup until either lookup callback reaches
     * attemptToOpenPanelSession.
     */
    var isFetchingPanelNode = false
        private set

    var isSessionRunning = false
        private set

    internal var hadSuccessfulPanelSession = false

    init {
        // Each websocket Close event marks the session not running, handled on the main thread.
        WebSocketManager.webSocketLifecycleSubscription
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.eventType == WebSocketLifecycleEvent.Close }
            .subscribeBy(
                onError = { },
                onNext = { updateStateOfActiveSession(false) }
            )
    }

    /**
     * Запрашивает адрес узла выбранной панели и затем открывает для неё сессию. Имеет побочные эффекты на состояние,
     * например включает подписку на состояния панели и пользователей
     */
    fun attemptToOpenSessionWithSelectedPanel() {
        // Without a selected panel or serial it logs and returns before any flag changes.
        val selectedPanelSerial = PanelsRepository.selectedPanel?.serialNumberLong ?: run {
            Log.i("PanelSessionManager", "Selected panel is null")
            return
        }
        isFetchingPanelNode = true
        // Uses the stored node address only; a failed lookup still opens the session, with a null
        // DNS.
        DiscoveryRepository.getLatestPanelNode(
            context = CustomApplication.context ?: return,
            serial = selectedPanelSerial,
            shouldFetchFromServer = false,
            onSuccess = { dns ->
                attemptToOpenPanelSession(selectedPanelSerial, dns)
            },
            onFail = { attemptToOpenPanelSession(selectedPanelSerial, null) }
        )
    }

    /**
     * Открывает сессию для заданной панели, [nodeIp] передаётся в [WebSocketManager] как текущий DNS
     */
    private fun attemptToOpenPanelSession(serialNumber: Long?, nodeIp: String?) {

        isFetchingPanelNode = false
        // States are cleared before the new serial is announced and the repositories subscribe
        // again.
        StatesRepository.clear()
        serialNumber?.let { panelStatesTroubleSubscription.onNext(it) }

        WebSocketManager.setCurrentDns(nodeIp)

        StatesRepository.subscribeForStates()
        UserRepository.subscribeForStates()

        isSessionInterrupted = false
        updateStateOfActiveSession(false)
        StatesRepository.anyDataSubscription.onNext(false)

        // The listener is subscribed before the command below is sent, because a PublishSubject
        // does not replay a reply that came earlier. timeout turns COMMAND_TIMEOUT_SEC seconds of
        // silence into an error, and take(1) ends the listener after the first reply.
        subscriptions += WebSocketSubscriptions.openPanelSessionOperation
            .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { failedOpenPanelSession(it.message.orEmpty()) },
                onNext = HandleSessionOpenResult
            )

        // Stored before the command is built, so the command and later resends and closes use the
        // same serial.
        currentPanelSessionSerial = serialNumber
        WebSocketManager.sendDataWebSocket(
            WebSocketCommandBuilder.buildOpenPanelSession(
                OpenPanelSessionData(
                    currentPanelSessionSerial,
                    WebSocketManager.currentSessionType
                )
            )
        )
    }

    internal fun failedOpenPanelSession(message: String) {
        failedOpenPanelSession.onNext(message)
    }

    internal fun performSessionDataUpdates() {
        CustomApplication.context?.let { context ->
            PanelsRepository.requestPanels(context, actionOnFail = {}, actionOnSuccessLast = {})
        }
        AuthorizedUser.getToken(SubscribePushTokenAction)
    }

    /**
     * Повторно отправляет запрос на открытие сессии для текущей или выбранной панели, при [updateNodeDns]
     * дополнительно обновляет адрес узла панели
     */
    fun continuePanelSessionWithSelectedPanel(updateNodeDns: Boolean = false) {
        // Prefers the last opened serial over the selected panel's; unlike an open attempt,
        // nothing is reset and no reply listener is added.
        val currentSerial = currentPanelSessionSerial
            ?: PanelsRepository.selectedPanel?.serialNumberLong
        WebSocketManager.sendDataWebSocket(
            WebSocketCommandBuilder.buildOpenPanelSession(
                OpenPanelSessionData(
                    currentSerial,
                    WebSocketManager.currentSessionType
                )
            )
        )

        if (updateNodeDns)
            DiscoveryRepository.updatePanelNodeAddressForCurrentPanel()
    }

    /**
     * Оповещает подписчиков состояний панели и обновляет флаг [isSessionRunning]
     */
    fun updateStateOfActiveSession(value: Boolean) {
        // Subscribers are notified before the flag changes, so one called synchronously that reads
        // isSessionRunning sees the old value.
        StatesRepository.updatePanelStatesSubscription.onNext(value)
        isSessionRunning = value
    }

    fun stopAllSubscriptions() {
        // clear disposes the listeners but keeps the composite usable for later opens.
        subscriptions.clear()
    }

    /**
     * Закрывает сессию текущей панели, если серийный номер не задан, отправляется -1
     */
    fun closeCurrentPanelSession() {
        val serial = currentPanelSessionSerial ?: -1L
        // The session is marked not running before the close is sent; currentPanelSessionSerial is
        // kept.
        updateStateOfActiveSession(false)
        WebSocketManager.sendDataWebSocket(
            WebSocketCommandBuilder.buildClosePanelSession(serial = serial)
        )
    }
}
