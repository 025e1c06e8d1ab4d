/*
 * Keeps sensor states in memory, merging each incoming batch into the list by index and publishing
 * the indexes that changed; clear and deleted publish an empty list instead.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates

object SensorRepository {
    var sensors: MutableList<SensorPanelStates> = mutableListOf()
    val updates: Subject<List<Int>> = PublishSubject.create()

    fun groupSensors(groupIndex: Int): List<SensorPanelStates> {
        return sensors.filter { it.groupIndex == groupIndex }
    }

    /**
     * Same filter as groupSensors.
     */
    fun getGroupNodes(index: Int): List<SensorPanelStates> {
        return sensors.filter { it.groupIndex == index }
    }

    fun clear() {
        sensors.clear()
        updates.onNext(listOf())
    }

    fun deleted(ids: Array<Int>?) {
        if (ids != null) {
            // A sensor whose index is null never matches and is never removed.
            sensors.removeAll { ids.contains(it.index) }
            updates.onNext(listOf())
        }
    }

    fun receivedSensors(receivedSensors: Array<SensorPanelStates>?) {
        if (receivedSensors != null) {
            val indexes: MutableList<Int> = mutableListOf()
            for (s in receivedSensors) {
                val foundSensor = sensors.find { s.index == it.index }
                val isCurrentSensorUpdated: Boolean =
                    if (foundSensor == null) sensors.add(s) else foundSensor.merge(s)
                if (isCurrentSensorUpdated){
                    // A sensor without an index is reported as -1.
                    indexes.add(s.index ?: -1)
                }
            }
            if (indexes.isNotEmpty()) updates.onNext(indexes)
        }
    }
}
