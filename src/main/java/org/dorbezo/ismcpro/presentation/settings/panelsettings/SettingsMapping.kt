/*
 * Maps battery and temperature readings and device codes to drawable resource IDs, and builds the
 * product catalog address for relay and valve devices. Each function is stateless and independent
 * of the others. Only the catalog builder reads the device configuration, which it uses to pick a
 * language-specific path.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.content.Context
import android.os.Build
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

object SettingsMapping {

    /**
     * Null means unknown. Values from 0 to 5, and negative values, fall to the empty icon: 5 gives
     * ic_battery_0 while 6 gives ic_battery_1, and anything above 75 shows full.
     */
    fun getBatteryImage(batteryValue: Int?): Int {
        return when {
            batteryValue == null -> R.drawable.ic_battery_unknown
            batteryValue in 6..10 -> R.drawable.ic_battery_1
            batteryValue in 11..25 -> R.drawable.ic_battery_2
            batteryValue in 26..50 -> R.drawable.ic_battery_3
            batteryValue in 51..75 -> R.drawable.ic_battery_4
            batteryValue > 75 -> R.drawable.ic_battery_5
            else -> R.drawable.ic_battery_0
        }
    }

    /**
     * If temperature is unknown -> grey icon, else normal thermometer.
     */
    fun temperatureIcon(temperature: Int?): Int {
        // DeviceUtility decides which readings count as unknown; this function only picks the
        // icon.
        return if (DeviceUtility.isTemperatureUnknown(temperature)) {
            R.drawable.ic_thermometer_grey
        } else {
            R.drawable.ic_thermometer
        }
    }

    fun getCatalogUrlStringForDetector(
        context: Context,
        deviceCode: DeviceCode?
    ): String {
        // Only relay and valve codes get a catalog path. Any other code, including null, gives an
        // empty path, so the result is just the base address.
        val catalog = when (deviceCode) {
            DeviceCode.RelayAC, DeviceCode.RelayDC -> {
                // API 24 and later expose a locale list whose first entry is the primary locale;
                // older versions only offer the deprecated single locale.
                val language =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        context.resources.configuration.locales[0].language
                    } else {
                        @Suppress("DEPRECATION")
                        context.resources.configuration.locale.language
                    }

                // Ukrainian and Russian get localized pages, and the Ukrainian path has no
                // language prefix. Every other language uses the English page.
                when (language) {
                    "uk" -> "catalog/vendor-relay-dc-bezdrotove-slabotochne-rele/"
                    "ru" -> "ru/catalog/vendor-relay-dc-besprovodnoe-slabotochnoe-rele/"
                    else -> "en/catalog/vendor-relay-dc/"
                }
            }

            DeviceCode.Valve -> {
                // This repeats the relay branch's locale lookup. Changing one branch without the
                // other makes the two device types disagree on language.
                val language =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        context.resources.configuration.locales[0].language
                    } else {
                        @Suppress("DEPRECATION")
                        context.resources.configuration.locale.language
                    }

                when (language) {
                    "uk" -> "catalog/vendor-valve-kit-2/"
                    "ru" -> "ru/catalog/vendor-valve-komplekt/"
                    else -> "en/catalog/vendor-valve/"
                }
            }

            else -> ""
        }

        // The catalog path is appended directly, so each path must start without a slash and end
        // with one.
        return "https://security.vendor.example/$catalog"
    }

    /**
     * The when covers every DeviceCode constant plus null, so adding a constant breaks compilation
     * until it is mapped here. Unknown shares the water image, and null shows the error icon.
     */
    fun getDeviceImage(deviceCode: DeviceCode?): Int {
        return when (deviceCode) {
            DeviceCode.Siren, DeviceCode.SirenV2 -> R.drawable.siren
            DeviceCode.Smoke -> R.drawable.smoke
            DeviceCode.Water, DeviceCode.Unknown -> R.drawable.water
            DeviceCode.WdcMini, DeviceCode.Wdc -> R.drawable.wdc_mini
            DeviceCode.MagnetV2, DeviceCode.WdcLong -> R.drawable.wdc
            DeviceCode.Keyboard -> R.drawable.keypad
            DeviceCode.KeyboardMini, DeviceCode.KeyboardMiniTouch -> R.drawable.keypad_mini
            DeviceCode.UProxMP, DeviceCode.UProxHub, DeviceCode.UProxMPWiFi -> R.drawable.pro
            DeviceCode.SirenOutdoor -> R.drawable.siren_outdoor
            DeviceCode.Wireport -> R.drawable.wireport
            DeviceCode.PirSimple, DeviceCode.PirV2 -> R.drawable.pir
            DeviceCode.PirCam -> R.drawable.pir_cam
            DeviceCode.PirCombi, DeviceCode.PirCombiV2 -> R.drawable.pir_combi
            DeviceCode.PirOutdoor, DeviceCode.PirOutdoorV2 -> R.drawable.pir_outdoor
            DeviceCode.RelayAC, DeviceCode.RelayDC -> R.drawable.relay
            DeviceCode.Valve -> R.drawable.valve
            DeviceCode.Multiplexer -> R.drawable.multiplexer
            null -> R.drawable.login_error_icon
        }
    }
}
