/*
 * Reads the JSON key dnsName into nodeDnsName, which is null when absent.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiscoveryPanelAddressModel(
    @SerializedName("dnsName")
    val nodeDnsName: String?,
)
