/*
 * Reports whether a given package is installed on the device.
 */
package org.dorbezo.ismcpro.utils

import android.content.Context
import android.content.pm.PackageManager

object PanelStateUtils {

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, which turns the
     * result false.
     */
    fun isUproxInstallerInstalled(context: Context): Boolean {
        var isInstalled = true
        try {
            context.packageManager.getApplicationInfo(
                "org.dorbezo.mss", 0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            isInstalled = false
        }

        return isInstalled

    }
}
