/*
 * Gson-mapped panel account record whose helpers fill in defaults for null fields only when they
 * are read. The helpers build a SoltaVoModel from the alarm-station fields, look up group images
 * in a shared repository, format the balance with a currency symbol and check the manage
 * permission.
 */
package org.dorbezo.ismcpro.model

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.data.CustomPreferencesPanelRepository
import org.dorbezo.ismcpro.model.groupphotos.GroupPhotoData
import org.dorbezo.ismcpro.utils.CurrencyHelper
import java.util.Currency

@Keep
data class AccountPanelData(
    @SerializedName("serial_number") var serialNumber: Double?,
    @SerializedName("name") var name: String?,
    @SerializedName("auto_update_enabled") var autoUpdateEnabled: Boolean?,
    @SerializedName("alarm_station_id") var soltaVoId: Long?,
    @SerializedName("monitoring_alarm_station_id") var monitoringSoltaVoId: Long?,
    @SerializedName("permissions") var permissions: List<String>? = null,
    @SerializedName("owner_name") var ownerName: String?,
    @SerializedName("owner_email") var ownerEmail: String?,
    @SerializedName("as_name") var soltaVoName: String?,
    @SerializedName("monitoring_as_name") var monitoringSoltaVoName: String?,
    @SerializedName("as_descr") var soltaVoDescription: String?,
    @SerializedName("as_phone") var soltaVoPhone: String?,
    @SerializedName("as_email") var soltaVoEmail: String?,
    @SerializedName("balance_info_present") var balanceInfoPresent: Boolean?,
    @SerializedName("balance_subscription_fee") var balanceSubscriptionFee: String?,
    @SerializedName("balance_currency") var balanceCurrency: String?,
    @SerializedName("balance_balance") var balanceBalance: String?,
    @SerializedName("balance_blocked") var balanceBlocked: Boolean?,
    @SerializedName("balance_payment_date_info") var balancePaymentDateInfo: String?,
    @SerializedName("guest_engineers_info") var guestEngineersInfo: Map<Int, Long>? = emptyMap(),
    @SerializedName("groups_photos") var groupsPhotos: List<GroupPhotoData>?
) {
    /**
     * A null description or name becomes an empty string. hasLogo is always false and role is
     * always the mixed-company value.
     */
    fun convertToAlarmServerModel(): SoltaVoModel {
        return SoltaVoModel(
            description = soltaVoDescription ?: "",
            name = soltaVoName ?: "",
            hasLogo = false,
            role = SoltaVoModel.CompanyRole.MIXED_COMPANY.value,
            systemPhone = soltaVoPhone
        )
    }

    /**
     * Blank text is treated like null, so a value of "  " also yields an empty string.
     */
    val defaultSoltaVoDescription: String
        get() = soltaVoDescription.takeUnless { it.isNullOrBlank() } ?: ""

    val defaultSoltaVoName: String
        get() = soltaVoName.takeUnless { it.isNullOrBlank() } ?: ""

    fun getGroupImageId(
        groupIndex: Int
    ): Int? {
        // The lookup reads a repository-wide list, not this record's own groupsPhotos. The first
        // entry matching the index wins, and null means no entry.
        val groupImage = CustomPreferencesPanelRepository.groupImages.firstOrNull {
            it.groupIndex == groupIndex
        }
        return groupImage?.imageIndex
    }

    // Uses the app's own short form when the currency is known, the JDK symbol otherwise
    fun getCurrencySymbol(context: Context) = CurrencyHelper.values()
        .firstOrNull { it.code == balanceCurrency }
        ?.shortForm
        ?.run {
            // shortForm is a string resource id resolved through the given context. For a null or
            // unknown code, Currency.getInstance throws.
            context.getString(this)
        } ?: Currency.getInstance(balanceCurrency).symbol

    /**
     * A balance of "12.50" gives "12.50 " followed by the symbol, and a null balance is printed as
     * "null".
     */
    fun getBalanceWithCurrencySymbol(context: Context) =
        "$balanceBalance ${getCurrencySymbol(context)}"

    fun isManagePermission(): Boolean {
        // A null permission list counts as lacking the manage permission.
        return permissions?.contains(PanelPermissionEnum.MANAGE.value) ?: false
    }

    /**
     * toLong truncates toward zero, so 1234.9 becomes 1234.
     */
    val serialNumberLong: Long?
        get() = serialNumber?.toLong()
}
