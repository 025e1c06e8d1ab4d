/*
 * Registers and removes circular Play Services geofences for each panel serial saved in
 * Preferences, using the GeofenceInfo stored for the current login. A geofence's request id and
 * its PendingIntent request code both come from the same serial-plus-login-hash sum. That lets
 * createPendingIntent rebuild a matching intent whenever a fence must be removed. The bulk methods
 * read the saved serials, look up each serial's info, and then add, remove, or remove-then-add;
 * serials with no stored info are skipped. Entries and exits go to GeofenceBroadcastReceiver with
 * the serial and the two notify flags as extras.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.presentation.Preferences

/**
 * Handles geofence operations (creation/removal) via Google Play Services.
 */
class GeofenceManager(val context: Context) {

    /**
     * Created once per manager; every add and remove in this class goes through this client.
     */
    private val geofencingClient = LocationServices.getGeofencingClient(context)
companion object{
    const val TAG = "Geofence"

    val runningQOrLater =
        Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q

    val runningOreoOrLater =
        Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O

    val LOCATION_PERMISSIONS_FOREGROUND = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    val LOCATION_PERMISSIONS_BACKGROUND = arrayOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    // On Android 10 and later background location is also required, so callers asking for these
    // get three permissions instead of two.
    val GEOFENCE_LOCATION_PERMISSIONS = if (runningQOrLater) {
        LOCATION_PERMISSIONS_FOREGROUND + LOCATION_PERMISSIONS_BACKGROUND
    } else {
        LOCATION_PERMISSIONS_FOREGROUND
    }

    // Stops at the first permission not granted; an empty array yields true.
    fun permissionsGranted(context: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            val permissionState = ContextCompat.checkSelfPermission(
                context,
                permission
            )
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
    /**
     * Returns silently without fine location permission. Registration is asynchronous and only its
     * outcome is logged, so callers cannot tell whether it succeeded.
     */
    fun addGeofence(info: GeofenceInfo, serial: Long, login: String) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Long to Int keeps the low 32 bits and the sum may wrap; for example serial 5 with a
        // login hash of 100 gives 105, and serial 6 with hash 99 gives the same id.
        val geofenceId = serial.toInt() + login.hashCode()
        val geofence = Geofence.Builder()
            .setRequestId(geofenceId.toString())
            .setCircularRegion(
                info.center.latitude,
                info.center.longitude,
                info.radius
            )
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .build()

        // Initial trigger 0 sets no initial-trigger flags, so a device already inside the circle
        // gets no immediate enter event.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(0)
            .addGeofences(listOf(geofence))
            .build()

        val intent = createPendingIntent(info, serial, login)
        geofencingClient.addGeofences(request, intent).apply {
            addOnSuccessListener { Log.i(TAG, "Geofence for serial $serial added") }
            addOnFailureListener { Log.e(TAG, "Failed to add geofence for serial $serial", it) }
        }
    }

    /**
     * Must stay deterministic for a given serial and login, because removal finds the registered
     * geofence by an equal PendingIntent, which Android matches on request code and intent, not
     * extras.
     */
    fun createPendingIntent(
        info: GeofenceInfo,
        serial: Long,
        login: String
    ): PendingIntent {
        val geofenceId = serial.toInt() + login.hashCode()
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java).apply {
            putExtra("serial", serial)
            putExtra("notify_arm", info.notifyArm)
            putExtra("notify_disarm", info.notifyDisarm)
        }

        val mutabilityFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // changed notify flags reach the receiver without a new request code.
        return PendingIntent.getBroadcast(
            context,
            geofenceId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or mutabilityFlag
        )
    }

    /**
     * Null when no panels are saved; single entries may themselves be null.
     */
    fun getStoredSerials(): ArrayList<Long?>? {
        return Preferences(
            context
        ).getSavedPanels()
            ?.map { it.serialNumberLong }
            ?.let { ArrayList(it) }
    }

    /**
     * Checks only stored settings, not what Play Services currently has registered.
     */
    fun getActiveGeofencesPresent(): Boolean {
        val login = currentLogin()
        getStoredSerials()?.forEach { serial ->
            if (serial != null && Preferences(context).getGeofenceInfo(login, serial) != null) {
                return true
            }
        }
        return false
    }

    fun restoreAllGeofences() {
        val login = currentLogin()
        Log.i(TAG, "Trying to restore all geofences for user $login, stored serials: ${getStoredSerials()?.joinToString(", ")}")
        getStoredSerials()?.forEach { serial ->
            if (serial != null) {
                // Serials with no stored GeofenceInfo for this login are skipped.
                Preferences(context).getGeofenceInfo(login, serial)?.let { info ->
                    addGeofence(info, serial, login)
                }
            }
        }
    }

    fun terminateAllGeofences() {
        val login = currentLogin()
        Log.i(TAG, "Trying to terminate all geofences for user $login, stored serials: ${getStoredSerials()?.joinToString(", ")}")
        getStoredSerials()?.forEach { serial ->
            if (serial != null) {
                Preferences(context).getGeofenceInfo(login, serial)?.let { info ->
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Skips only this serial; the loop continues and re-checks permission for
                        // the next one.
                        return@forEach
                    }
                    val intent = createPendingIntent(info, serial, login)
                    geofencingClient.removeGeofences(intent).apply {
                        addOnSuccessListener { Log.i(TAG, "Geofence for serial $serial removed") }
                        addOnFailureListener { Log.e(TAG, "Failed to remove geofence for serial $serial", it) }
                    }
                }
            }
        }
    }

    fun terminateAndRestartAllGeofences() {
        val login = currentLogin()
        Log.i(TAG, "Trying to terminate and restart all geofences for user $login, stored serials: ${getStoredSerials()?.joinToString(", ")}")
        getStoredSerials()?.forEach { serial ->
            if (serial != null) {
                Preferences(context).getGeofenceInfo(login, serial)?.let { info ->
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return@forEach
                    }
                    val intent = createPendingIntent(info, serial, login)
                    // The geofence is registered again once the old one has been removed
                    geofencingClient.removeGeofences(intent)
                        .addOnSuccessListener {
                            // Re-added on both success and failure of the removal, so a fence that
                            // was not registered still gets created.
                            addGeofence(info, serial, login)
                        }
                        .addOnFailureListener {
                            addGeofence(info, serial, login)
                        }
                }
            }
        }
    }

    /**
     * Every lookup and geofence id depends on this value, so a login change between add and remove
     * produces a different id and no match.
     */
    fun currentLogin(): String = Preferences(context).getLogin()
}
