/*
 * Gson model wrapping a nullable list of per-zone camera permissions.
 */
package org.dorbezo.ismcpro.model.privacy

import com.google.gson.annotations.SerializedName

data class PermissionsResponse(
    @SerializedName("pir_cams")
    val pirCams: List<PirCamPermissions>?
)
