package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @param serial Serial number of the panel to open a session with
 * @param sessionType Type of session to open
 * */
@Keep
data class OpenPanelSessionData(
    @SerializedName("serial")
    val serial: Long?,
    @SerializedName("sessionType")
    val sessionType: SessionType?

) {
    enum class SessionType {
        Setup,

        Control
    }
}
