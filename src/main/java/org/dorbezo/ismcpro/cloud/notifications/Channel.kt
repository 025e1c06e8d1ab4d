/*
 * Defines the notification channels the app knows, each with an id matched against incoming push
 * messages, a title string, an importance level and an optional raw sound. configureChannels
 * registers every entry, and onMessageReceived falls back to Reminder for any id not listed here.
 */
package org.dorbezo.ismcpro.cloud.notifications

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import org.dorbezo.ismcpro.R

enum class Channel(val id: String, @StringRes val title: Int, val importance: ChannelImportance, @RawRes val customSoundRes: Int? = null) {
    /**
     * Only this entry and AirRaidAlarm carry a custom sound, so only they take the custom-sound
     * branch of buildNotification.
     */
    AlarmsRestores("Alarm/Restore", R.string.features_notification_channel_alarm_restore, ChannelImportance.Top, R.raw.alert),
    AirRaidAlarm("AirRaidAlarm", R.string.push_air_raid_alarm_body, ChannelImportance.Top, R.raw.bombing_alert),
    AirRaidAlarmIsOver("AirRaidAlarmIsOver", R.string.push_air_raid_alarm_is_over_body, ChannelImportance.Default),
    TroubleRestore("Trouble/Restore", R.string.features_notification_channel_trouble_restore, ChannelImportance.Default),
	Service("Service", R.string.features_notification_channel_service, ChannelImportance.Default),
	ArmDisarm("Arm/Disarm", R.string.features_arming, ChannelImportance.Default),
	Reminder("Reminder", R.string.features_notification_channel_reminder, ChannelImportance.Default)
}
