/*
 * Keeps keyboard states in memory, matched by index, and reports changes through updates.
 * receivedKeyboards adds new keyboards and merges existing ones, then emits the changed indexes.
 * deleted and clear emit an empty list.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.panelState.KeyboardPanelStates

object KeyboardRepository {
    var keyboards: MutableList<KeyboardPanelStates> = mutableListOf()
    val updates: Subject<List<Int>> = PublishSubject.create()

    fun clear() {
        keyboards.clear()
        updates.onNext(listOf())
    }

    /**
     * A null array emits nothing. Any other array emits an empty list, even if no keyboard was
     * removed.
     */
    fun deleted(received: Array<Int>?) {
        if (received != null) {
            keyboards.removeAll {
                received.contains(it.index)
            }

            updates.onNext(listOf())
        }
    }

    /**
     * A keyboard can belong to several groups. A keyboard whose groupIndexes is null matches no
     * group.
     */
    fun groupKeyboards(groupIndex: Int): List<KeyboardPanelStates> {
        return keyboards.filter {
            it.groupIndexes?.contains(groupIndex) == true
        }
    }

    fun receivedKeyboards(receivedSensors: Array<KeyboardPanelStates>?) {
        if (receivedSensors != null) {
            val keyboardUpdates = mutableListOf<Int>().apply {
                receivedSensors.forEach {
                    val keyboardPanelStates =
                        keyboards.firstOrNull { sensor -> sensor.index == it.index }

                    // A new keyboard is always reported and a known one only when merge returns
                    // true. Example: new keyboard 2 with an unchanged keyboard 3 emits [2], and
                    // nothing is emitted when the list is empty.
                    val updated = if (keyboardPanelStates == null) {
                        keyboards.add(it)
                    } else {
                        keyboardPanelStates.merge(it)
                    }
                    if (updated) {
                        // A null index is reported as -1.
                        add(it.index ?: -1)
                    }
                }
            }

            if (keyboardUpdates.isNotEmpty()) {
                updates.onNext(keyboardUpdates)
            }
        }
    }
}
