package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.model.panelState.PanelStates

/**
 * Panel state changes: created, updated and removed entities.
 * */
@Keep
data class PanelStateChanges(
    @SerializedName("create")
    val create: PanelStates?,
    @SerializedName("update")
    val update: PanelStates?,
    @SerializedName("delete")
    val delete: RemovalPanelNodes?
)
