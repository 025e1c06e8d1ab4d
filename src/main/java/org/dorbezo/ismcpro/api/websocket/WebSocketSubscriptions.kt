/*
 * A process-wide set of RxJava PublishSubjects, one for each kind of websocket event, through
 * which producers push results to any number of observers. Most carry the raw WebSocketResponse,
 * relay and arm/disarm notices carry only a Boolean, and session and state events carry pairs. A
 * PublishSubject replays nothing, so an observer sees only items emitted after it subscribes.
 */
package org.dorbezo.ismcpro.api.websocket

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.PanelStateChanges
import org.dorbezo.ismcpro.model.WebSocketResponse

/**
 * Being an object, every caller shares these same subjects.
 */
object WebSocketSubscriptions {
    val removeUser: Subject<WebSocketResponse> = PublishSubject.create()
    val updateUser: Subject<WebSocketResponse> = PublishSubject.create()
    val armStayCommand: Subject<WebSocketResponse> = PublishSubject.create()
    val armAwayCommand: Subject<WebSocketResponse> = PublishSubject.create()
    val disarmCommand: Subject<WebSocketResponse> = PublishSubject.create()
    val addBypassCommand: Subject<WebSocketResponse> = PublishSubject.create()
    val relayOnCommand: Subject<Boolean> = PublishSubject.create()
    val relayOffCommand: Subject<Boolean> = PublishSubject.create()
    val dismissBypassCommand: Subject<WebSocketResponse> = PublishSubject.create()
    val panicCommand: Subject<WebSocketResponse> = PublishSubject.create()
    val updateSensor: Subject<WebSocketResponse> = PublishSubject.create()
    val updatePanel: Subject<WebSocketResponse> = PublishSubject.create()
    /**
     * Either half of the pair may be null.
     */
    val openPanelSessionOperation: Subject<Pair<Int?, String?>> = PublishSubject.create()
    val panelState: Subject<Pair<PanelStateChanges?, String?>> = PublishSubject.create()
    val userList: Subject<Array<AllowedUser>> = PublishSubject.create()
    val notifyArmDisarm: Subject<Boolean> = PublishSubject.create()
    val wifiAccessPointsScanned: Subject<WebSocketResponse> = PublishSubject.create()
    val removedKeyfob: Subject<WebSocketResponse> = PublishSubject.create()
}
