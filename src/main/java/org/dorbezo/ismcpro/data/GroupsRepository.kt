/*
 * Keeps the panel's group states in memory, matched by their index field, and reports changes
 * through updates. received adds groups it has not seen and merges the rest, then emits only the
 * indexes that changed. deleted and clear emit an empty list, which names no group.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates

object GroupsRepository {
    private val groups = ArrayList<GroupPanelStates>()
    val updates: Subject<List<Int>> = PublishSubject.create()

    fun clear() {
        groups.clear()
        updates.onNext(listOf())
    }

    /**
     * A null array is ignored and emits nothing. Any other array emits an empty list, even when no
     * group matched.
     */
    fun deleted(received: Array<Int>?) {
        if (received != null) {
            groups.removeAll {
                received.contains(it.index)
            }

            updates.onNext(listOf())
        }
    }

    /**
     * A null index matches only groups whose own index is null.
     */
    fun findGroup(index: Int?): GroupPanelStates? {
        return groups.firstOrNull {
            it.index == index
        }
    }

    fun getSortedGroups(): List<GroupPanelStates> {
        return groups.sortedBy { it.index }
    }

    fun received(received: Array<GroupPanelStates>?) {
        if (received != null) {
            val groupUpdates = mutableListOf<Int>().apply {
                received.forEach { newState ->
                    val groupsRepositoryData = groups.firstOrNull {
                        it.index == newState.index
                    }

                    // ArrayList.add always returns true, so a new group is always reported, while
                    // a known one is reported only when merge returns true. Example: group 1 is
                    // new and merging group 2 returns false, so the emitted list is [1].
                    val updated = if (groupsRepositoryData == null) {
                        groups.add(newState)
                    } else {
                        groupsRepositoryData.merge(newState)
                    }
                    if (updated) {
                        // A group with a null index is reported as -1.
                        add(newState.index ?: -1)
                    }
                }
            }

            if (groupUpdates.isNotEmpty()) {
                updates.onNext(groupUpdates)
            }
        }
    }

    /**
     * Returns the same list as getSortedGroups, with no filter applied.
     */
    fun getFilteredGroups(): List<GroupPanelStates> = getSortedGroups()

    val size: Int
        get() = groups.size
}
