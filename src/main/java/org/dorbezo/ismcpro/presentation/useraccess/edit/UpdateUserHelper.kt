/*
 * Builds web socket commands through WebSocketCommandBuilder and sends them with WebSocketManager,
 * and offers a one-shot delayed callback on the main thread.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.model.AllowedUser

/**
 * Sends user updates and requests the panel user list over the web socket
 * */
object UpdateUserHelper {

    /**
     * Runs the action once, three seconds after the call, on the main thread; the subscription is
     * not kept, so nothing can cancel it.
     */
    fun checkUserListFirstTime(actionToCheck: () -> Unit) {
        Observable
            .timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { actionToCheck() })
    }

    fun requestUserList(serial: Long) {
        WebSocketCommandBuilder
            .buildGetPanelUsers(serial)
            .let { WebSocketManager.sendDataWebSocket(it) }
    }

    fun sendUpdateUser(user: AllowedUser) {
        WebSocketCommandBuilder
            .updatePanelUser(user)
            .run {
                WebSocketManager.sendDataWebSocket(this)
            }
    }

    fun requestUserListCurrentSerial() {
        // With no current session serial, -1 is sent as the serial.
        val currentSerial = PanelSessionManager.currentPanelSessionSerial ?: -1L
        requestUserList(currentSerial)
    }
}
