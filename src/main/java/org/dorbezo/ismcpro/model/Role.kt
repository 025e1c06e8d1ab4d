/*
 * User roles as Gson reads and writes them, each mapped to the lowercase string in its
 * SerializedName.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Role {
    @SerializedName("user")
    User,

    @SerializedName("engineer")
    Engineer,

    @SerializedName("admin")
    Admin,

    @SerializedName("superadmin")
    Superadmin,

    @SerializedName("makssetup")
    Makssetup
}
