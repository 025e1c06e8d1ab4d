/*
 * Models one event decoded by Gson, with every field nullable so missing JSON keys stay null, and
 * splits its numeric code into parts; each derived getter returns -1 when code is null.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.api.websocket.Location

@Keep
data class EventData(
	@SerializedName("target_index") val targetIndex: Int?,
	@SerializedName("code") val code: Int?,
	@SerializedName("initiator") val initiator: String?,
	@SerializedName("device_account") val deviceAccount: Long?,
	@SerializedName("initiator_index") val initiatorIndex: Int?,
	@SerializedName("id") val id: Int?,
	@SerializedName("info_value") val infoValue: Int?,
	@SerializedName("device") val device: Long?,
	@SerializedName("timestamp") val timestamp: Long?,
	@SerializedName("target") val target: String?,
	@SerializedName("info") val info: String?,
	@SerializedName("extra") val extra: ExtraData?,
	@SerializedName("category") val category: String?,
	) {

	/**
	 * Keeps only the last four digits of the code: 13301 gives 3301, and 1137 stays 1137.
	 */
	val codeWithoutRange: Int get() = if (code == null) -1 else code % 10000
	/**
	 * Thousands digit of the four-digit part: 13301 gives 3, and 1137 gives 1.
	 */
	val qualifier: Byte get() = if (code == null) -1 else (code % 10000 / 1000).toByte()
	/**
	 * Digits above the fourth: 13301 gives 1, and any code up to 9999 gives 0.
	 */
	val range: Byte get() = if (code == null) -1 else (if (code > 9999) code / 10000 else 0).toByte()

	@Keep
	data class ExtraData(
		@SerializedName("location") val location: Location?,
		@SerializedName("deviceSerial") val deviceSerial: Long?,
		@SerializedName("pictureSetUUID") val pictureSetUUID: String?
	)
}
