/*
 * Keeps key fobs in memory, matched by index, and reports changes through updates. receivedKeyFobs
 * adds unknown fobs and merges known ones, then emits the indexes that changed. deleted and clear
 * emit an empty list.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.KeyFob

object KeyFobRepository {

    var keyFobs: MutableList<KeyFob> = mutableListOf()
    val updates: Subject<List<Int>> = PublishSubject.create()

    fun clear() {
        keyFobs.clear()
        updates.onNext(listOf())
    }

    /**
     * A null array does nothing. Otherwise an empty list is emitted, whether or not anything was
     * removed.
     */
    fun deleted(received: Array<Int>?) {
        if (received != null) {
            keyFobs.removeAll {
                received.contains(it.index)
            }

            updates.onNext(listOf())
        }
    }

    /**
     * A fob belongs to one group, which is compared by equality.
     */
    fun groupKeyFobs(groupIndex: Int): List<KeyFob> {
        return keyFobs.filter {
            it.groupIndex == groupIndex
        }
    }

    fun receivedKeyFobs(received: Array<KeyFob>?) {
        if (received != null) {
            val keyFobsUpdates = mutableListOf<Int>().apply {
                received.forEach { newState ->
                    val keyFob = keyFobs.firstOrNull {
                        it.index == newState.index
                    }

                    // A new fob is always reported, because MutableList.add returns true here, and
                    // a known one only when merge returns true. For example, new fob 4 plus an
                    // unchanged fob 5 emits [4], and a null index is reported as -1.
                    val updated = if (keyFob == null) {
                        keyFobs.add(newState)
                    } else {
                        keyFob.merge(newState)
                    }
                    if (updated) {
                        add(newState.index ?: -1)
                    }
                }
            }

            if (keyFobsUpdates.isNotEmpty()) {
                updates.onNext(keyFobsUpdates)
            }
        }
    }
}
