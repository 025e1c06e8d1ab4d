/*
 * Holds a panel's reported state as a Gson-mapped data class in which every field is nullable, so
 * a partial JSON payload leaves the fields it omits as null. merge folds a newly received snapshot
 * into this long-lived instance in place and reports whether anything changed, so callers can
 * react only to real updates. The predicates at the end read the merged fields and turn nullable
 * values into plain booleans, treating null as "not reported". isPowerAbsent is the only check
 * that relies on outside logic, through DeviceUtility.
 */
package org.dorbezo.ismcpro.model.panelState

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

@Keep
data class PanelPanelStates(
    @SerializedName("power") var power: Int? = null,
    @SerializedName("tamper") var tamper: Int? = null,
    @SerializedName("gsmLevel") var gsmLevel: Int? = null,
    @SerializedName("wifiLevel") var wifiLevel: Int? = null,
    @SerializedName("ethernet") var ethernet: Int? = null,
    @SerializedName("lastActivitySecondsPassed")
    var lastActivitySecondsPassed: Long? = null,
    @SerializedName("batteryCapacity") var batteryCapacity: Int? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("account") var account: Long? = null,
    @SerializedName("version") var version: String? = null,
    @SerializedName("traffic") var traffic: Long? = null,
    @SerializedName("gsmPhoneNumber") var gsmPhoneNumber: String? = null,
    @SerializedName("panicButtonAllowed")
    var panicButtonAllowed: Boolean? = null,
    @SerializedName("groupsAllowed") var groupsAllowed: List<Int>? = null,
    @SerializedName("userManagementDisabled")
    var userManagementDisabled: Boolean? = null,
    @SerializedName("gsmBalance") var gsmBalance: Double? = null,
    @SerializedName("gsmBalanceCurrencyCode") var gsmBalanceCurrencyCode: Int? = null,
    @SerializedName("gsmOperatorCode") var gsmOperatorCode: Int? = null,
    @SerializedName("tamperDisabled") var tamperDisabled: Int? = null,
    @SerializedName("serial") var serial: Long? = null,
    @SerializedName("wifiName") var wifiName: String? = null,
    @SerializedName("wifiPassword") var wifiPassword: String? = null,
    @SerializedName("online") var online: Boolean? = null,
) {
    // Copies each non-null field of received that differs from the current value and returns true
    // if at least one field was overwritten. A null in received means "not reported", so merge can
    // never clear a field back to null. Example: with this.power = 1 and this.tamper = null, and
    // received carrying power = 1 and tamper = 0, power is left alone, tamper becomes 0, and the
    // result is true.
    fun merge(received: PanelPanelStates): Boolean {
        var hasUpdate = false

        // When the current value is null, the comparison null != power is true, so the first
        // reported value is always taken.
        received.power?.let { power ->
            val updatePower = this.power?.toInt() != power
            if (updatePower) {
                this.power = power
                hasUpdate = true
            }
        }
        received.tamper?.let { tamper ->
            val updateTamper = this.tamper?.toInt() != tamper
            if (updateTamper) {
                this.tamper = tamper
                hasUpdate = true
            }
        }
        received.gsmLevel?.let { gsmLevel ->
            val updateGsmLevel = this.gsmLevel?.toInt() != gsmLevel
            if (updateGsmLevel) {
                this.gsmLevel = gsmLevel
                hasUpdate = true
            }
        }
        received.wifiLevel?.let { wifiLevel ->
            val updateWifiLevel = this.wifiLevel?.toInt() != wifiLevel
            if (updateWifiLevel) {
                this.wifiLevel = wifiLevel
                hasUpdate = true
            }
        }
        received.ethernet?.let { ethernet ->
            val updateEthernet = this.ethernet?.toInt() != ethernet
            if (updateEthernet) {
                this.ethernet = ethernet
                hasUpdate = true
            }
        }
        // This counter is compared like any other field, so a new elapsed-seconds value alone is
        // enough to make merge return true.
        received.lastActivitySecondsPassed?.let { lastActivitySecondsPassed ->
            val updateLastActivitySecondsPassed =
                this.lastActivitySecondsPassed?.toLong() != lastActivitySecondsPassed
            if (updateLastActivitySecondsPassed) {
                this.lastActivitySecondsPassed = lastActivitySecondsPassed
                hasUpdate = true
            }
        }
        received.batteryCapacity?.let { batteryCapacity ->
            val updateBatteryCapacity = this.batteryCapacity?.toInt() != batteryCapacity
            if (updateBatteryCapacity) {
                this.batteryCapacity = batteryCapacity
                hasUpdate = true
            }
        }
        received.type?.let { type ->
            val updateType = this.type?.toInt() != type
            if (updateType) {
                this.type = type
                hasUpdate = true
            }
        }
        received.tamperDisabled?.let { tamperDisabled ->
            val updateTamperDisabled = this.tamperDisabled?.toInt() != tamperDisabled
            if (updateTamperDisabled) {
                this.tamperDisabled = tamperDisabled
                hasUpdate = true
            }
        }
        // Strings are compared by content, so a different instance holding the same text is not
        // counted as a change.
        received.name?.let { name ->
            val updateName = this.name != name
            if (updateName) {
                this.name = name
                hasUpdate = true
            }
        }
        received.account?.let { account ->
            val updateAccount = this.account?.toLong() != account
            if (updateAccount) {
                this.account = account
                hasUpdate = true
            }
        }
        received.version?.let { version ->
            val updateVersion = this.version != version
            if (updateVersion) {
                this.version = version
                hasUpdate = true
            }
        }
        received.traffic?.let { traffic ->
            val updateTraffic = this.traffic?.toLong() != traffic
            if (updateTraffic) {
                this.traffic = traffic
                hasUpdate = true
            }
        }
        received.gsmPhoneNumber?.let { gsmPhoneNumber ->
            val updateGsmPhoneNumber = this.gsmPhoneNumber != gsmPhoneNumber
            if (updateGsmPhoneNumber) {
                this.gsmPhoneNumber = gsmPhoneNumber
                hasUpdate = true
            }
        }
        received.panicButtonAllowed?.let {
            val updatePanicButtonAllowed = this.panicButtonAllowed != it
            if (updatePanicButtonAllowed) {
                this.panicButtonAllowed = it
                hasUpdate = true
            }
        }
        // List inequality compares elements in order: [1, 2] against [2, 1] counts as a change,
        // and the received list reference is stored as-is.
        received.groupsAllowed?.let {
            val updateGroupsAllowed = this.groupsAllowed != it
            if (updateGroupsAllowed) {
                this.groupsAllowed = it
                hasUpdate = true
            }
        }
        received.userManagementDisabled?.let {
            val updateUserManagementDisabled = this.userManagementDisabled != it
            if (updateUserManagementDisabled) {
                this.userManagementDisabled = it
                hasUpdate = true
            }
        }
        // The balance is compared exactly, with no tolerance, so 10.0 against 10.001 counts as a
        // change and replaces the stored value.
        received.gsmBalance?.toDouble()?.let {
            val updateGsmBalance = this.gsmBalance != it
            if (updateGsmBalance) {
                this.gsmBalance = it
                hasUpdate = true
            }
        }
        received.gsmBalanceCurrencyCode?.let {
            val updateGsmBalanceCurrencyCode = this.gsmBalanceCurrencyCode?.toInt() != it
            if (updateGsmBalanceCurrencyCode) {
                this.gsmBalanceCurrencyCode = it
                hasUpdate = true
            }
        }
        received.gsmOperatorCode?.let {
            val updateGsmOperatorCode = this.gsmOperatorCode?.toInt() != it
            if (updateGsmOperatorCode) {
                this.gsmOperatorCode = it
                hasUpdate = true
            }
        }
        // serial
        received.serial?.let {
            val updateSerial = this.serial?.toLong() != it
            if (updateSerial) {
                this.serial = received.serial
                hasUpdate = true
            }
        }

        received.wifiName?.let {
            val updateWifiName = this.wifiName != it
            if (updateWifiName) {
                this.wifiName = received.wifiName
                hasUpdate = true
            }
        }

        received.wifiPassword?.let {
            val updateWifiPassword = this.wifiPassword != it
            if (updateWifiPassword) {
                this.wifiPassword = received.wifiPassword
                hasUpdate = true
            }
        }
        received.online?.let {
            val updateOnline = this.online != it
            if (updateOnline) {
                this.online = received.online
                hasUpdate = true
            }
        }

        // Stays false only if every field in received was null or equal to the current value.
        return hasUpdate
    }

    // Returns null when no activity age has been reported; otherwise 600 seconds or less counts as
    // active, so 600 gives true and 601 gives false.
    fun isActiveNullable() = lastActivitySecondsPassed?.let { it <= 600  }

    // Collapses the nullable result, so a missing activity age counts as inactive.
    fun isActive() = isActiveNullable() == true

    // The trouble decision for the raw power code, including a null code, is left entirely to
    // DeviceUtility.isTroubleState.
    fun isPowerAbsent() = DeviceUtility.isTroubleState(power)

    // True once any report has carried lastActivitySecondsPassed, because merge never resets it to
    // null.
    fun isDataPresent() = lastActivitySecondsPassed != null

    fun isGsmPresent() = gsmLevel != null

    // Only an explicit false enables user management; a flag that is null because it was never
    // reported counts as disabled.
    fun isEnabledUserManagement() = userManagementDisabled == false

    // An account of 0 is treated the same as a missing one, so 0 gives false and 42 gives true.
    fun isAccountPresent() = if (account?.toLong() == 0L) false else account != null

    // Only an exact wifiLevel of -127 returns true; a null level or any other value returns false.
    fun isWiFiDisabled() = wifiLevel?.toInt() == -127

    // Only the code 1 counts as disabled; null, 0 and any other value return false.
    fun isTamperDisabled() = tamperDisabled == 1
}
