/*
 * Handles two kinds of broadcast. Boot, package replacement, a location provider change, or a data
 * clear of the location services package re-registers all geofences through GeofenceManager. After
 * boot or replacement it also restarts ForegroundLocationService if active tracking is enabled.
 * When the app is not in the foreground, a geofence enter or exit event is throttled per serial
 * and then sent to the notification server. goAsync keeps the broadcast pending until that request
 * succeeds or fails.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.model.GeoOperationEnum
import org.dorbezo.ismcpro.model.NotyGeofenceRequest
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.protection.AppLifecycleListener
import org.dorbezo.ismcpro.utils.Timeouts

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    /**
     * At most one request per receiver instance is in flight; a new request disposes the previous
     * one.
     */
    private var requestDisposable : Disposable? = null
    /**
     * Serial from the latest onReceive. The success handler records the notification time under
     * this value rather than under the parameter.
     */
    private var serial = 0L

    /**
     * On error nothing is recorded, so the next transition for this serial is not held back by the
     * delay check.
     */
    private fun requestNotification(context: Context, serial: Long, pushToken: String, operation: GeoOperationEnum) {
        requestDisposable?.dispose()
        val requestBody = NotyGeofenceRequest(serial = serial, phoneToken = pushToken, geoOperation = operation)
        // Keeps the broadcast alive until the reply, since the process may be in the background.
        val pendingResult = goAsync()

        requestDisposable = ApiClients.getNotyServerApi(context)
            .notifyAboutGeofencePosition(requestBody)
            .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    requestDisposable?.dispose()
                    pendingResult.finish()
                },
                onSuccess = { response ->
                    if (response.body() == true) {
                        when (operation) {
                            GeoOperationEnum.Entry -> Preferences(context)
                                .registerGeofenceEntryNotificationTime(this.serial)
                            GeoOperationEnum.Exit -> Preferences(context)
                                .registerGeofenceExitNotificationTime(this.serial)
                            else -> {}
                        }
                    }
                    requestDisposable?.dispose()
                    pendingResult.finish()
                }
            )
    }

    /**
     * The lint suppression covers startForegroundService, which is only reached behind the
     * runningOreoOrLater check.
     */
    @SuppressLint("NewApi")
    override fun onReceive(context: Context?, intent: Intent?) {

        if (context == null) {
            return
        }
        val geofenceManager = GeofenceManager(context)

        val geofencingEvent: GeofencingEvent?
        val geofenceTransition: Int?
        val serial: Long


        when(intent?.action) {
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> {
                geofenceManager.restoreAllGeofences()

                if (Preferences(context).isActiveLocationTrackingEnabled) {
                    val startServiceIntent = Intent(context, ForegroundLocationService::class.java).apply {
                        putExtra(ForegroundLocationService.LAUNCH_AFTER_BOOT, true)
                    }
                    // A background app on O and later must use startForegroundService. The service
                    // then calls startForeground through subscribeToLocationUpdates, triggered by
                    // the LAUNCH_AFTER_BOOT extra.
                    if (GeofenceManager.runningOreoOrLater && !AppLifecycleListener.isInForeground()) {
                        context.startForegroundService(startServiceIntent)
                    } else {
                        context.startService(startServiceIntent)
                    }
                }
            }
            Intent.ACTION_PACKAGE_DATA_CLEARED -> {
                // Data clears of any other package are ignored.
                if (intent?.data.toString() == "package:com.google.android.gms") {
                    geofenceManager.restoreAllGeofences()
                }
            }
            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                geofenceManager.restoreAllGeofences()
            }
        }

        // System broadcasts also reach this point. In the foreground no notification is sent for
        // any transition.
        if (intent == null || AppLifecycleListener.isInForeground()) {
            return
        }

        geofencingEvent = GeofencingEvent.fromIntent(intent)
        // A missing serial reads as 0.
        serial = intent.getLongExtra(SERIAL_KEY, 0)
        this.serial = serial
        // Leaving the area is the reminder to arm, entering it the reminder to disarm.
        val notifyArm = intent.getBooleanExtra(NOTIFY_ARM_KEY, true)
        // Both flags default to true, so an intent without them notifies on both enter and exit.
        val notifyDisarm = intent.getBooleanExtra(NOTIFY_DISARM_KEY, true)
        var pushToken = Preferences(context).getPhoneToken() ?: ""

        // Error events send nothing.
        if (geofencingEvent?.hasError() == true) {
            val errorMessage = GeofenceStatusCodes
                .getStatusCodeString(geofencingEvent.errorCode)
        } else {
            geofenceTransition = geofencingEvent?.geofenceTransition
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER && notifyDisarm) {
                    // With NOTIFICATION_DELAY_SECONDS of 300, an entry 200 seconds after the last
                    // recorded entry notification for this serial is dropped. One at 300 seconds
                    // or later is sent.
                    if (Preferences(context).timeSinceLastGeofenceEntryNotificationSeconds(serial) >= NOTIFICATION_DELAY_SECONDS) {
                        requestNotification(
                            context,
                            serial,
                            pushToken,
                            GeoOperationEnum.Entry
                        )
                    }
            } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT && notifyArm) {
                    if (Preferences(context).timeSinceLastGeofenceExitNotificationSeconds(serial) >= NOTIFICATION_DELAY_SECONDS) {
                        requestNotification(
                            context,
                            serial,
                            pushToken,
                            GeoOperationEnum.Exit
                        )
                    }
            }
        }
    }

    companion object {
        const val SERIAL_KEY = "serial"
        const val NOTIFICATION_DELAY_SECONDS = 300
        const val NOTIFY_ARM_KEY = "notify_arm"
        const val NOTIFY_DISARM_KEY = "notify_disarm"
    }
}
