/*
 * Turns each raw WebSocket message into a WebSocketResponse and fans it out to Rx subjects by its
 * server name. sessionMessage first publishes a copy of the whole response to the per-command
 * subject from getSubscription. It then runs name-specific handling that decodes the data field
 * into booleans, user lists, panel state or session results for WebSocketSubscriptions. Arm,
 * arm-stay and disarm replies also bump a command counter in Preferences, and arm replies may emit
 * on appReviewNotifier. Names matched by neither step are dropped.
 */
package org.dorbezo.ismcpro.api.websocket

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.PanelStateChanges
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.presentation.Preferences

object WebSocketMessageHandler {

    /**
     * Maps a server name to the subject that receives the full response; unknown or null names
     * give null, so nothing is published for them in this step.
     */
    private fun getSubscription(type: String?) = when (type) {
        "executePanelArm" -> WebSocketSubscriptions.armAwayCommand
        "executePanelArmStay" -> WebSocketSubscriptions.armStayCommand
        "executePanelDisarm" -> WebSocketSubscriptions.disarmCommand
        "sendPanelPanic" -> WebSocketSubscriptions.panicCommand
        "scanWiFiAccessPoints" -> WebSocketSubscriptions.wifiAccessPointsScanned
        "updatePanelUser" -> WebSocketSubscriptions.updateUser
        "removePanelUser" -> WebSocketSubscriptions.removeUser
        "removeKeyFob" -> WebSocketSubscriptions.removedKeyfob
        "updatePanel" -> WebSocketSubscriptions.updatePanel
        "updateSensor" -> WebSocketSubscriptions.updateSensor
        "executeAddBypasses" -> WebSocketSubscriptions.addBypassCommand
        "executeDismissBypasses" -> WebSocketSubscriptions.dismissBypassCommand
        else -> null
    }

    /**
     * Trigger process where WebSocketMessageHandler is going to ask if app could be rate
     */
    val appReviewNotifier: Subject<Boolean> = PublishSubject.create()

    /**
     * Does nothing when no application context is available; the counters are reset before the
     * notifier emits.
     */
    private fun checkIfAppReviewCanBeRequested() {
        CustomApplication.context?.let {
            // Check if app should ask for review
            if (Preferences(it).shouldAskForReview()) {
                Preferences(it).resetAppReviewCounters() // If true, reset all counters
                appReviewNotifier.onNext(true) // Trigger review request
            }
        }
    }

    /**
     * Counts every arm, arm-stay and disarm reply, including ones carrying an error, since
     * sessionMessage does not check the error before calling it.
     */
    private fun registerSuccessfulCommand() {
        CustomApplication.context?.let {
            Preferences(it).successfulCommandsIncrement()
        }
    }

    /**
     * There is no exception handling here: malformed JSON makes Gson throw out of this method to
     * the caller.
     */
    fun sessionMessage(message: String) {
        val response = Gson().fromJson(message, WebSocketResponse::class.java)
        // Subscribers get a copy, so they don't share the response instance used by the handling
        // below.
        getSubscription(response.server)?.onNext(response.copy())
        val data = response.data
        // Arm and disarm names are handled in both steps: their subscriber receives the response
        // and the counters update.
        when (response.server) {
            ////System server responses////
            "openPanelSession" -> handleOpenPanelSession(data, response.error)
            "getPanelUsers" -> handleGetUserList(data)
            "panelStateChanges" -> handlePanelStates(data, response.error)
            "subscribeOnPanel" -> handleNotifyArmDisarm(data)
            ////Executive server responses////
            "executePanelArm",
            "executePanelArmStay" -> {
                registerSuccessfulCommand()
                checkIfAppReviewCanBeRequested()
            }
            "executePanelDisarm" -> registerSuccessfulCommand()

            "executeRelayOn" -> handleRelayOn(data)
            "executeRelayOff" -> handleRelayOff(data)
        }
    }

    /**
     * A missing or JSON-null data field makes Gson return null, which is reported as false.
     */
    private fun handleRelayOn(replyData: JsonElement?) {
        val isSuccess = Gson().fromJson(replyData, Boolean::class.java) ?: false
        WebSocketSubscriptions.relayOnCommand.onNext(isSuccess)
    }

    private fun handleRelayOff(replyData: JsonElement?) {
        val isSuccess = Gson().fromJson(replyData, Boolean::class.java) ?: false
        WebSocketSubscriptions.relayOffCommand.onNext(isSuccess)
    }

    /**
     * On success, data that decodes to null emits nothing; otherwise subscribers get either the
     * state or the error, with the other side of the pair null.
     */
    private fun handlePanelStates(replyData: JsonElement?, error: String?) {
        if (error == null) {
            Gson().fromJson(replyData, PanelStateChanges::class.java)?.let {
                WebSocketSubscriptions.panelState.onNext(Pair(it, null))
            }
        } else {
            WebSocketSubscriptions.panelState.onNext(Pair(null, error))
        }
    }

    private fun handleNotifyArmDisarm(replyData: JsonElement?) {
        val isSuccess = Gson().fromJson(replyData, Boolean::class.java) ?: false
        WebSocketSubscriptions.notifyArmDisarm.onNext(isSuccess)
    }

    /**
     * Missing data becomes an empty array, so subscribers always receive an array.
     */
    private fun handleGetUserList(replyData: JsonElement?) {
        val userList = Gson().fromJson(replyData, Array<AllowedUser>::class.java) ?: emptyArray()
        WebSocketSubscriptions.userList.onNext(userList)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleOpenPanelSession(replyData: JsonElement?, error: String?) {
        val response = if (error == null) {
            Pair(0, null)
        } else {
            Pair(null, error)
        }
        WebSocketSubscriptions.openPanelSessionOperation.onNext(response)
    }

}
