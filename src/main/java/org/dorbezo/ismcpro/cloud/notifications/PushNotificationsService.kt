/*
 * Receives Firebase push messages, turns each one into a posted notification, and saves refreshed
 * push tokens to Preferences. onMessageReceived reads panel fields from the data payload and
 * channel, icon, title, text and colour from the notification payload. It drops alarm/restore
 * messages when PanicUtils says not to show them, then builds and posts the notification. On
 * Android O and later it builds with Notification.Builder, relying on the channel for sound.
 * Earlier versions go through buildNotification, which sets sound and vibration per notification.
 * configureChannels creates the channels whose ids these builders reference.
 */
package org.dorbezo.ismcpro.cloud.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.utils.PanicUtils

class PushNotificationsService : FirebaseMessagingService() {


    /**
     * Builds a compat notification for the pre-O path. Channels without a custom sound get the
     * default sound. Channels with one get their raw sound, unless skipCustomSound is set, plus
     * the vibration pattern stored in Preferences.
     */
    fun buildNotification(
        channel: Channel, @DrawableRes icon: Int, title: String, text: String, notificationData: NotificationData,
        @ColorInt color: Int, skipCustomSound: Boolean
    ): Notification {
        val notificationBuilder = NotificationCompat.Builder(this, channel.id)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setContentText(text)
            .setColorized(true)
            .setColor(color)

        // Adds a tap action only when the payload carried a panel serial, since the intent opens
        // MainActivity with that serial.
        if (notificationData.panelSerial != "") notificationBuilder.setContentIntent(createContentIntent(notificationData))
        if (channel.customSoundRes == null) notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)
        else {
            val preferences = Preferences(this@PushNotificationsService)
            if (!skipCustomSound)
                notificationBuilder.setSound(getCustomSoundPath(channel.customSoundRes))

            // Vibration is set even when the sound is skipped, so the retry path still vibrates.
            notificationBuilder.setVibrate(preferences.getNotificationVibrate())
        }
        return notificationBuilder.build()
    }

    /**
     * Wraps an intent that opens MainActivity with the panel serial and group index as extras.
     * CLEAR_TOP removes activities above an existing MainActivity.
     */
    fun createContentIntent(notificationData: NotificationData): PendingIntent {

        val notificationIntent: Intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("PanelSerial", notificationData.panelSerial)
            .putExtra("GroupIndex", notificationData.groupIndex)

        val pi: PendingIntent
        // A random request code keeps each PendingIntent distinct, so a later notification does
        // not get back an earlier one carrying old extras.
        val requestCode = Random().nextInt(Int.MAX_VALUE)
        // FLAG_IMMUTABLE exists only from API 23; FLAG_ONE_SHOT lets each intent fire once.
        pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
            this, requestCode, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        ) else PendingIntent.getActivity(this, requestCode, notificationIntent, PendingIntent.FLAG_ONE_SHOT)
        return pi
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        //This is where we receive the push messages from the server

        val notificationData = NotificationData(remoteMessage.data["panel_id"] ?: "", remoteMessage.data["panel_serial"] ?: "",
        remoteMessage.data["group_index"])

        val channelText = remoteMessage.notification?.body ?: ""

        // A message with no notification payload returns here and shows nothing. Alarm/restore
        // messages are also dropped when the alarm signal should not be shown.
        if (remoteMessage.notification?.channelId ?: return == Channel.AlarmsRestores.id ) {
            if (!PanicUtils.isShouldShowAlarmSignal(baseContext))
                return
        }

        // Unknown ids fall back to Reminder; for example, a message on "Alarms" is shown on the
        // Reminder channel.
        val channel = Channel.values().find { remoteMessage.notification?.channelId == it.id } ?: Channel.Reminder
        val iconName = remoteMessage.notification?.icon ?: ""
        // getIdentifier returns 0 when no drawable has that name, which selects the fallback icon.
        var id: Int = applicationContext.resources.getIdentifier(iconName, "drawable", applicationContext.packageName)
        if (id == 0)
            id = R.drawable.panel_state_blue_house_icon
        val notificationTitle = remoteMessage.notification?.title ?: ""
        // A missing colour defaults to white. A present colour must be in a form Color.parseColor
        // accepts, such as #RRGGBB.
        val notificationColor =
            Color.parseColor(remoteMessage.notification?.color ?: "#FFFFFF")

        // On O and later, sound, importance and vibration come from the channel, so none are set
        // on the notification here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationBuilder = Notification.Builder(this, channel.id)
                .setSmallIcon(id)
                .setContentTitle(notificationTitle)
                .setAutoCancel(true)
                .setContentText(channelText)
                .setColorized(true)
                .setColor(notificationColor)

            if (notificationData.panelSerial != "") notificationBuilder.setContentIntent(createContentIntent(notificationData))

            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification = notificationBuilder.build()
            // A random id makes each push a new notification instead of replacing an earlier one.
            val notificationId = Random().nextInt(Int.MAX_VALUE)
            notificationManager.notify(notificationId, notification)

        } else {
            // If notifying fails, retry without the custom sound
            try {
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The first attempt includes the custom sound; a RuntimeException from building or
                // posting moves to the catch.
                val notification = buildNotification(channel, id, notificationTitle, channelText, notificationData, notificationColor, false)
                val notificationId = Random().nextInt(Int.MAX_VALUE)
                notificationManager.notify(notificationId, notification)
            } catch (_: RuntimeException) {
                val notificationManager: NotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The retry skips the custom sound but keeps the vibration.
                val notification = buildNotification(channel, id, notificationTitle, channelText, notificationData, notificationColor, true)
                val notificationId = Random().nextInt(Int.MAX_VALUE)
                notificationManager.notify(notificationId, notification)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Keeps each refreshed token in Preferences, so the latest one can be read back from
        // there.
        Preferences(this).setPhoneToken(token)
    }

    companion object Channels {
        private fun getCustomSoundPath(soundRes: Int): Uri =
            Uri.parse("android.resource://org.dorbezo.ismcpro/$soundRes")

        /**
         * Creates any missing channel listed in Channel and leaves existing ones alone, since an
         * app cannot change an existing channel's sound or importance.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun configureChannels(context: Context) {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Removes channels with the ids "Alarms" and "Warnings", which no Channel entry uses.
            if (notificationManager.getNotificationChannel("Alarms") != null) {
                notificationManager.deleteNotificationChannel("Alarms")
            }
            if (notificationManager.getNotificationChannel("Warnings") != null) {
                notificationManager.deleteNotificationChannel("Warnings")
            }
            // If AirRaidAlarm is absent but Alarm/Restore exists, Alarm/Restore is deleted so that
            // the loop below recreates it with its current settings.
            if (notificationManager.getNotificationChannel(Channel.AirRaidAlarm.id) == null &&
                notificationManager.getNotificationChannel(Channel.AlarmsRestores.id) != null) {
                notificationManager.deleteNotificationChannel(Channel.AlarmsRestores.id)
            }

            Channel.values().forEach { channel ->
                val channelId = channel.id
                val channelTitle = channel.title
                val channelImportance = when (channel.importance) {
                    ChannelImportance.Top -> NotificationManager.IMPORTANCE_HIGH
                    ChannelImportance.Default -> NotificationManager.IMPORTANCE_DEFAULT
                    ChannelImportance.Low -> NotificationManager.IMPORTANCE_LOW
                }
                val channelCustomSoundRes = channel.customSoundRes


                // Only channels not yet registered are built, so repeated calls leave existing
                // channels unchanged.
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    val notificationChannel =
                        NotificationChannel(channelId, context.getString(channelTitle), channelImportance)
                    // Only Top channels get red lights and the stored vibration pattern, read once
                    // when the channel is created.
                    if (channelImportance == NotificationManager.IMPORTANCE_HIGH) {
                        val preferences = Preferences(context)
                        notificationChannel.enableLights(true)
                        notificationChannel.lightColor = Color.RED
                        notificationChannel.vibrationPattern = preferences.getNotificationVibrate()
                    }
                    if (channelCustomSoundRes != null)
                        // Uses the same URI form as getCustomSoundPath and passes no audio
                        // attributes.
                        notificationChannel.setSound(Uri.parse("android.resource://org.dorbezo.ismcpro/${channelCustomSoundRes}"), null)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
        }
    }

}
