/*
 * Holds one merged PanelPanelStates and emits true on updates after a clear, and after a non-null
 * received state whose merge reports a change; null input is ignored.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates

object PanelSingleRepository {

    val updates: Subject<Boolean> = PublishSubject.create()

    var panel = PanelPanelStates()

    fun clear() {
        panel = PanelPanelStates()
        updates.onNext(true)
    }

    fun received(received: PanelPanelStates?) {

        if (received == null) {
            return
        }

        var hasChanges: Boolean
        hasChanges = panel.merge(received)

        if (hasChanges) {
            updates.onNext(true)
        }
    }
}
