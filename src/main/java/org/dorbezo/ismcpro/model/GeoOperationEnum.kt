/*
 * Gson maps each constant to and from its JSON string, Entry or Exit.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class GeoOperationEnum( val value: String) {
	@SerializedName(value = "Entry")
	Entry("Entry"),
	@SerializedName(value = "Exit")
	Exit("Exit");
}
