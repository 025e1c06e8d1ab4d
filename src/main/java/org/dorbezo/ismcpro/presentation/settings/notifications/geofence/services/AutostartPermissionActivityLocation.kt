/*
 * Finds a brand-specific component, as a package and class name pair, for the current device, or
 * null when there is none. It matches the device brand against a string-array resource. It then
 * builds the two string resource names from the brand plus fixed suffixes and resolves them at
 * runtime. The pair is returned only when FragmentManagementHelper.activityExist accepts it.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services

import android.content.Context
import android.os.Build
import java.util.Locale
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

data class AutostartPermissionActivityLocation(val pkg: String, val cls: String) {
    companion object {
        fun requestInstance(context: Context): AutostartPermissionActivityLocation? {
            // Locale.ROOT keeps the lowercasing independent of the user's locale, where Turkish
            // casing would otherwise change the letter i.
            val deviceManufacturer = Build.BRAND.lowercase(Locale.ROOT)
            val deviceModel = context.resources.getStringArray(R.array.battery_optimization_devices)

            // Only an exact match of the lowercased brand counts, and brands not in the array fall
            // through to null.
            if (deviceModel.contains(deviceManufacturer)) {
                // Resource names are "<brand><suffix>", looked up at runtime
                val resourcesPackage = context.getString(
                    context.resources.getIdentifier(
                        deviceManufacturer + context.getString(R.string.pkg_battery_opt_sufix),
                        "string",
                        context.packageName
                    )
                )
                // getIdentifier returns 0 when no such resource exists, and getString(0) throws
                // Resources.NotFoundException, so every brand in the array needs both suffixed
                // strings defined.
                val classNamePackage = context.getString(
                    context.resources.getIdentifier(
                        deviceManufacturer + context.getString(R.string.cls_battery_opt_sufix),
                        "string",
                        context.packageName
                    )
                )

                return if (FragmentManagementHelper.activityExist(context, resourcesPackage, classNamePackage)) {
                    AutostartPermissionActivityLocation(resourcesPackage, classNamePackage)
                } else {
                    null
                }
            }
            return null
        }
    }
}
