/*
 * Holds a key fob's settings and state as nullable fields that Gson fills from the keys named in
 * each SerializedName. merge updates this instance in place from a newer copy and reports whether
 * anything changed. keyFobType maps the raw typeCode onto the nested enum, and isBatteryIssue
 * hands batteryCapacity to DeviceUtility.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

/**
 * Keep stops code shrinking from removing or renaming the class, which reflection-based Gson
 * mapping needs.
 */
@Keep
data class KeyFob(

	@field:SerializedName("key1Action")
	var key1Action: Int? = null,

	@field:SerializedName("key2Action")
	var key2Action: Int? = null,

	@field:SerializedName("key3Action")
	var key3Action: Int? = null,

	@field:SerializedName("groupIndex")
	var groupIndex: Int? = null,

	@field:SerializedName("batteryCapacity")
	var batteryCapacity: Int? = null,

	@field:SerializedName("index")
	var index: Int? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("typeCode")
	var typeCode: Int? = null,

	@field:SerializedName("serial")
	var serial: Long? = null,
) {
	/**
	 * Replaces the value by recivied.
	 * If value has been chaned returns true
	 */
	fun merge(received: KeyFob): Boolean {
		var isChanged = false

		// A null in received never clears a field; only non-null values that differ are copied.
		// For example, if index is 3 and received.index is null, index stays 3, while
		// received.index 5 sets index to 5 and makes merge return true.
		received.let {
			if (it.index != null && (index == null || it.index != index)) {
				index = it.index
				isChanged = true
			}

			if (it.batteryCapacity != null && (batteryCapacity == null || it.batteryCapacity != batteryCapacity)) {
				batteryCapacity = it.batteryCapacity
				isChanged = true
			}

			if (it.groupIndex != null && (groupIndex == null || it.groupIndex != groupIndex)) {
				groupIndex = it.groupIndex
				isChanged = true
			}

			if (it.key3Action != null && (key3Action == null || it.key3Action != key3Action)) {
				key3Action = it.key3Action
				isChanged = true
			}

			if (it.key2Action != null && (key2Action == null || it.key2Action != key2Action)) {
				key2Action = it.key2Action
				isChanged = true
			}

			if (it.key1Action != null && (key1Action == null || it.key1Action != key1Action)) {
				key1Action = it.key1Action
				isChanged = true
			}

			if (it.batteryCapacity != null && (batteryCapacity == null || it.batteryCapacity != batteryCapacity)) {
				batteryCapacity = it.batteryCapacity
				isChanged = true
			}

			// Comparing with != alone also catches a null local name, so no separate null check is
			// needed.
			if (it.name != null && it.name != name) {
				name = it.name
				isChanged = true
			}

			if (it.typeCode != null && (typeCode == null || it.typeCode != typeCode)) {
				typeCode = it.typeCode
				isChanged = true
			}

			if (it.serial != null && (serial == null || it.serial != serial)) {
				serial = it.serial
				isChanged = true
			}
		}

		return isChanged
	}

	/**
	 * A null or unmatched typeCode falls back to KeyFobStandard; 176 matches KeyFobPanic.
	 */
	val keyFobType: KeyFobType
		get() = KeyFobType.entries.find { it.value == typeCode } ?: KeyFobType.KeyFobStandard

	val isBatteryIssue: Boolean
		get() = DeviceUtility.isBatteryCapacityLow(batteryCapacity)

	/**
	 * The codes work out to 176, 164 and 185.
	 */
	enum class KeyFobType(val value: Int) {
		KeyFobPanic(160 + 16),
		KeyFobStandard(160 + 4),
		KeyFob4B(160 + 25)
	}
}
