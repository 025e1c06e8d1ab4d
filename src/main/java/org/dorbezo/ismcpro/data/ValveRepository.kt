/*
 * Keeps an in-memory list of valve states and announces changes through a PublishSubject.
 * receivedValves merges or appends incoming valves and emits the indexes that changed. Both clear
 * and deleted emit an empty list. groupValves filters the valves by allowed group.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates

object ValveRepository {
    private val _updates: PublishSubject<List<Int>> = PublishSubject.create()
    val updates: Subject<List<Int>>
        get() {
            return _updates
        }
    var valves: MutableList<ValvePanelStates> = mutableListOf()

    fun clear() {
        valves.clear()
        _updates.onNext(emptyList())
    }

    fun receivedValves(receivedValves: Array<ValvePanelStates>?) {
        receivedValves?.let {
            val updated = mutableListOf<Int>()
            it.forEach { s ->
                val v = valves.find { v -> v.index == s.index }
                // The Boolean returned by merge decides whether an existing valve counts as
                // changed; a new valve always counts, because add returns true.
                val add = v?.merge(s) ?: valves.add(s)
                // A changed valve whose index is null is reported as -1.
                if (add) updated.add(s.index ?: -1)
            }
            if (!updated.isNullOrEmpty()) _updates.onNext(updated)
        }
    }

    fun deleted(received: Array<Int>?) {
        received?.let { ids ->
            valves.removeAll(ValveDeletionPredicate(ids))
            _updates.onNext(emptyList())
        }
    }

    fun groupValves(groupIndex: Int): List<ValvePanelStates> {
        val result: MutableList<ValvePanelStates> = mutableListOf()
        valves.forEach {
            if (it.groupsAllowed?.contains(groupIndex) == true)
                result.add(it)
        }
        return result
    }
}
