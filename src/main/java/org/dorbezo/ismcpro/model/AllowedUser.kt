/*
 * Holds one user entry, parsed by Gson, for the panel that is currently selected. Every field is
 * nullable, so a key missing from the JSON stays null. The helper methods turn sentinel values
 * into flags: -1 in the group list means all groups, a pin of -1 means no pin, and a null
 * management flag means management is allowed. Ordering reads the shared
 * PanelsRepository.selectedPanel, so sorting the same list can give a different order after the
 * selection changes. equals and hashCode are written by hand so the group array is compared by
 * content.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.data.PanelsRepository

@Keep
@StabilityInferred(parameters = 0)
data class AllowedUser(
    @SerializedName("index")
    val index: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("state")
    val state: Int? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("mobilePanicAllowed")
    val mobilePanicAllowed: Boolean? = null,

    @SerializedName("groupsAllowed")
    val groupsAllowed: Array<Int?>? = null,

    @SerializedName("pinCode")
    val pinCode: Int? = null,

    @SerializedName("keyFob")
    val keyFob: KeyFob? = null,

    @SerializedName("mobileAppAllowed")
    val mobileAppAllowed: Boolean? = null,

    @SerializedName("userManagementDisabled")
    var userManagementDisabled: Boolean? = null,

    ) : Comparable<AllowedUser> {

    /**
     * -1 в лимите групп означает, что разрешены все группы
     */
    fun isAllGroupsAllowed(): Boolean {
        return groupsAllowed?.contains(-1) == true
    }

    fun isEmailPresent(): Boolean {
        return !email.isNullOrBlank()
    }

    fun isPanelOwner(): Boolean {
        // With no panel selected the owner email is null, so a user whose email is also null
        // counts as the owner.
        val currentPanelEmail = PanelsRepository.selectedPanel?.ownerEmail
        return email == currentPanelEmail
    }

    fun isKeyFobPresent(): Boolean {
        return keyFob != null
    }

    /**
     * Пинкод задан и не равен -1
     */
    fun isPinPresent(): Boolean {
        // Null gives false through the elvis branch, -1 gives false, and 1234 gives true.
        return pinCode?.run { this != -1 } ?: run { false }
    }

    fun isManagementAllowed(): Boolean {
        // A null flag counts as allowed, so management is blocked only by an explicit true.
        return !(userManagementDisabled ?: false)
    }

    override fun compareTo(other: AllowedUser): Int {
        // The panel owner sorts after every other user; otherwise index decides, with null
        // counted as 0.
        val thisOwner = this.isPanelOwner()
        // Example: the owner with index 0 against another user with index 5 returns 1, so the
        // owner still comes last.
        if (thisOwner != other.isPanelOwner()) return if (thisOwner) 1 else -1
        return (this.index ?: 0).compareTo(other.index ?: 0)
    }

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AllowedUser
        if (index != other.index) return false
        if (name != other.name) return false
        if (state != other.state) return false
        if (email != other.email) return false
        if (mobilePanicAllowed != other.mobilePanicAllowed) return false
        if (groupsAllowed != null) {
            if (other.groupsAllowed == null) return false
            if (!groupsAllowed.contentEquals(other.groupsAllowed)) return false
        } else if (other.groupsAllowed != null) return false
        if (pinCode != other.pinCode) return false
        if (keyFob != other.keyFob) return false
        if (mobileAppAllowed != other.mobileAppAllowed) return false
        if (userManagementDisabled != other.userManagementDisabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (state ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (mobilePanicAllowed?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check in equals, so a field added to one of
        // these methods must also be added to the other.
        result = 31 * result + (groupsAllowed?.contentHashCode() ?: 0)
        result = 31 * result + (pinCode ?: 0)
        result = 31 * result + (keyFob?.hashCode() ?: 0)
        result = 31 * result + (mobileAppAllowed?.hashCode() ?: 0)
        result = 31 * result + (userManagementDisabled?.hashCode() ?: 0)
        return result
    }
}
