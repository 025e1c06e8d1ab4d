/*
 * Keeps relay states in memory, merging each incoming batch into the list by index and publishing
 * the indexes that changed; clear and deleted publish an empty list instead.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates

object RelayRepository {
    var relays: MutableList<RelayPanelStates> = mutableListOf()
    val updates: Subject<List<Int>> = PublishSubject.create()

    /**
     * Relays whose groupsAllowed is null are left out.
     */
    fun groupRelays(groupIndex: Int): List<RelayPanelStates> {
        return relays.filter { it.groupsAllowed?.contains(groupIndex) == true }
    }

    fun clear() {
        relays.clear()
        updates.onNext(listOf())
    }

    fun receivedRelays(receivedRelays: Array<RelayPanelStates>?) {
        if (receivedRelays != null) {
            val indexes: MutableList<Int> = mutableListOf()
            for (r in receivedRelays) {
                val foundRelay = relays.find { r.index == it.index }
                val isCurrentRelayUpdated: Boolean =
                    if (foundRelay == null) relays.add(r) else foundRelay.merge(r)
                if (isCurrentRelayUpdated) {
                    // A relay without an index is reported as -1.
                    indexes.add(r.index ?: -1)
                }
            }
            if (indexes.isNotEmpty()) updates.onNext(indexes)
        }
    }

    fun deleted(ids: Array<Int>?) {
        if (ids != null) {
            relays.removeAll { ids.contains(it.index) }
            updates.onNext(listOf())
        }
    }
}
