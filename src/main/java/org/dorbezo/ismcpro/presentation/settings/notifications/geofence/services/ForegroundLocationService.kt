/*
 * Keeps fused location updates running after the app's UI unbinds, by promoting this service to a
 * foreground service with an ongoing notification. Clients bind through LocalBinder and call
 * subscribeToLocationUpdates. Unbinding calls startForeground unless a configuration change caused
 * it or active tracking is off in Preferences, and binding or rebinding removes it again. onCreate
 * must run before subscribe or unsubscribe because it sets up the client, request and callback
 * those methods use. The notification's stop action and the boot extra both arrive through
 * onStartCommand. Location results only update lastLocation.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat

import listeners.LocationUpdatesRemovedListener

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.protection.AppLifecycleListener

class ForegroundLocationService : Service() {
    private val binder = LocalBinder()
    private lateinit var notificationManager: NotificationManager

    private lateinit var locationRequest: LocationRequest
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    /**
     * Newest fix from locationCallback; it stays null until the first result and is only read for
     * logging.
     */
    private var lastLocation: Location? = null
    /**
     * Set in onConfigurationChanged and cleared on bind and rebind, so an unbind that follows a
     * configuration change does not call startForeground.
     */
    private var configChanging = false

    /**
     * Also assigns notificationManager and, on O and later, creates the channel, so it must run
     * before the notification is shown. The stop action sends a start command to this service
     * carrying the cancel extra that onStartCommand checks.
     */
    fun createNotification(context: Context): Notification {
        Log.d("Geofence", "generateNotification()")

        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationContent = context.getString(R.string.features_foreground_location_notification_description)
        val applicationName = context.getString(R.string.application_name)

        // Android O+ requires us to define a NotificationChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one passed to NotificationCompat.Builder below, or the
            // notification has no channel on O and later.
            val notificationChannel = NotificationChannel(
                "while_in_use_channel_01",
                applicationName,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                enableLights(false)
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Referencing various components.
        val notificationStyle = NotificationCompat.BigTextStyle()
            .bigText(notificationContent)
            .setBigContentTitle(applicationName)
        val openAppIntent = Intent(context, MainActivity::class.java)
        val stopTrackingIntent = Intent(context, ForegroundLocationService::class.java).apply {
            putExtra("org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION", true)
        }
        // FLAG_UPDATE_CURRENT keeps the cancel extra on the intent if a PendingIntent with the
        // same request code 0 already exists.
        val stopLocationTrackingPendingIntent = PendingIntent.getService(
            context,
            0,
            stopTrackingIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_MUTABLE else 0
        )
        val launchActivityPendingIntent = PendingIntent.getActivity(
            context,
            0,
            openAppIntent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 0 else PendingIntent.FLAG_MUTABLE
        )

        // Building notification.
        return NotificationCompat.Builder(
            if (context == this)
                applicationContext
            else context,
            "while_in_use_channel_01"
        )
            .setStyle(notificationStyle)
            .setContentTitle(applicationName)
            .setContentText(notificationContent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setVibrate(null)
            .setSound(null)
            .addAction(
                R.drawable.ic_gear_blue,
                context.getString(R.string.features_foreground_location_notification_open_app),
                launchActivityPendingIntent
            )
            .addAction(
                R.drawable.close_cross,
                context.getString(R.string.features_foreground_location_notification_stop),
                stopLocationTrackingPendingIntent
            )
            .build()
    }

    /**
     * A bound client is present, so the foreground state ends and the notification is removed
     * (true). The flag is reset so the next unbind may promote again.
     */
    override fun onBind(intent: Intent): IBinder {
        Log.d("Geofence", "onBind()")
        stopForeground(true)
        configChanging = false

        return binder
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChanging = true
    }

    /**
     * Updates are only prepared here and start in subscribeToLocationUpdates. The request asks for
     * high accuracy about every 60 seconds, never more often than every 40 seconds, with batched
     * delivery delayed by at most 1 minute.
     */
    override fun onCreate() {
        Log.d("Geofence", "onCreate()")

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        locationRequest = LocationRequest
            .Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                TimeUnit.SECONDS.toMillis(60)
            ).apply {
                setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(40))
                setMaxUpdateDelayMillis(TimeUnit.MINUTES.toMillis(1))
            }.build()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // A result without a location keeps the previous fix.
                locationResult.lastLocation?.let { lastLocation = it }
                Log.i("Geofence", "Foreground location updated, current location: $lastLocation")
            }
        }
    }

    override fun onDestroy() {
        Log.d("Geofence", "onDestroy()")
        // Stops updates on teardown whether or not a subscription is active. Unlike
        // unsubscribeToLocationUpdates, it attaches no completion listener.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Mirrors onBind for later binds, which reach here because onUnbind returns true.
     */
    override fun onRebind(intent: Intent) {
        Log.d("Geofence", "onRebind()")
        stopForeground(true)
        configChanging = false
        super.onRebind(intent)
    }

    /**
     * The cancel extra comes from the notification's stop action and unsubscribes before stopSelf.
     * The boot extra comes from GeofenceBroadcastReceiver. START_REDELIVER_INTENT makes the system
     * restart the service with the last intent if the process is killed, so a boot launch
     * subscribes again.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.d("Geofence", "onStartCommand()")

        if (intent.getBooleanExtra("org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION", false)) {
            unsubscribeToLocationUpdates()
            stopSelf()
        }

        if (intent.getBooleanExtra(LAUNCH_AFTER_BOOT, false))
            subscribeToLocationUpdates()

        return START_REDELIVER_INTENT
    }

    override fun onUnbind(intent: Intent): Boolean {
        Log.d("Geofence", "onUnbind()")

        // Both conditions must hold. A configuration-driven unbind or disabled tracking leaves the
        // service in the background.
        if (!configChanging && Preferences(this).isActiveLocationTrackingEnabled) {
            Log.d("Geofence", "Start foreground service")
            // Both startForeground calls use the same notification id, so a later call replaces
            // the earlier notification instead of adding one.
            startForeground(12345678, createNotification(this))
        }

        return true
    }

    /**
     * On O and later, with the app in the background, it promotes itself at once. Otherwise it
     * starts itself as a started service so it outlives unbinding. The request is then made on the
     * main looper, so the callback runs on the main thread. A SecurityException from missing
     * permission is logged and no updates arrive, but any foreground notification stays up.
     */
    fun subscribeToLocationUpdates(context: Context = this) {
        Log.d("Geofence", "subscribeToLocationUpdates()")
        if (GeofenceManager.runningOreoOrLater && !AppLifecycleListener.isInForeground()) {
            Log.d("Geofence", "Start foreground service")
            startForeground(12345678, createNotification(context))
        } else {
            val intent = Intent(applicationContext, ForegroundLocationService::class.java)
            startService(intent)
        }

        try {
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            Log.e("Geofence", "Lost location permissions. Couldn't remove updates. $e")
        }
    }

    /**
     * Removal is asynchronous. LocationUpdatesRemovedListener receives this service when the
     * removal task completes, whether it succeeded or failed.
     */
    fun unsubscribeToLocationUpdates() {
        Log.d("Geofence", "unsubscribeToLocationUpdates()")

        try {
            val removeTask = fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            removeTask.addOnCompleteListener(LocationUpdatesRemovedListener(this))
        } catch (e: SecurityException) {
            Log.e("Geofence", "Lost location permissions. Couldn't remove updates. $e")
        }
    }

    /**
     * Lets in-process clients call the service instance directly, for example
     * subscribeToLocationUpdates.
     */
    inner class LocalBinder : Binder() {
        internal val service: ForegroundLocationService
            get() = this@ForegroundLocationService
    }

    companion object {

        /**
         * Extra key read in onStartCommand and set by GeofenceBroadcastReceiver after boot or
         * package replacement.
         */
        const val LAUNCH_AFTER_BOOT = "LAUNCH_AFTER_BOOT"
    }
    override fun onTaskRemoved(rootIntent: Intent?) {

        super.onTaskRemoved(rootIntent)
    }

}
