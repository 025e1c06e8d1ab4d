/*
 * Sends a list of serials under the JSON key serials; it is null unless set.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscoveryPanelAddressRequest(@SerializedName("serials") var serials: List<Long>? = null)
