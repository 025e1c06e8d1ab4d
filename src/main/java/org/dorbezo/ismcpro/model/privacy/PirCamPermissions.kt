/*
 * Gson model of one zone's photo-viewing flags: whether attached users and whether the monitoring
 * company may view its photos.
 */
package org.dorbezo.ismcpro.model.privacy

import com.google.gson.annotations.SerializedName

data class PirCamPermissions(
    @SerializedName("zone")
    val zone: Int,
    @SerializedName("attached_users_can_view_photos")
    val attachedUsersCanViewPhotos: Boolean,
    @SerializedName("monitoring_company_can_view_photos")
    val monitoringCompanyCanViewPhotos: Boolean
)
