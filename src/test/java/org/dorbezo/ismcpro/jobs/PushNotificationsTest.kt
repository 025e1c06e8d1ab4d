/*
 * Feeds messages straight into PushNotificationsService, then checks what the notification manager
 * holds and where a tap leads. push builds a receive intent with notification extras plus a panel
 * serial and group index, and deliver hands it to a service built through Robolectric. shown reads
 * the posted notifications from the shadow notification manager. openApp signs in a returning user
 * and drains the started activities, so each push arrives over a settled main screen.
 */
package org.dorbezo.ismcpro.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import java.util.UUID
import org.dorbezo.ismcpro.cloud.notifications.PushNotificationsService
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pushes as Firebase Messaging hands them to the app's service: a message intent, a new token. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest : CloudTest() {
    /**
     * Each call builds and creates a fresh service instance, so no service object carries over
     * between pushes.
     */
    private fun deliver(intent: Intent) =
        Robolectric.buildService(PushNotificationsService::class.java).create().get().handleIntent(intent)

    /**
     * Serial and group travel as strings. The title becomes the notification title, and the
     * channel id picks the channel the notification posts on.
     */
    private fun push(channel: String, title: String, serial: Long, group: Int) = deliver(
        Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", UUID.randomUUID().toString())
            .putExtra("gcm.n.e", "1")
            .putExtra("gcm.n.title", title)
            .putExtra("gcm.n.body", "Group $group")
            .putExtra("gcm.n.android_channel_id", channel)
            .putExtra("panel_serial", serial.toString())
            .putExtra("group_index", group.toString())
    )

    private fun shown(): List<Notification> = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun openApp() {
        saveLogin()
        returningUser()
        assertOpens(MainActivity::class.java, launch())
        // Pulls started intents until nextStarted gives null; count() is what forces the lazy
        // sequence to run.
        generateSequence { Host.nextStarted() }.count()
    }

    @Test
    fun push_showsOnItsChannel_andTapOpensThatPanelAndGroup() {
        openApp()
        push("Arm/Disarm", "Office armed", OFFICE, 0)
        val notification = shown().single()
        assertEquals("Arm/Disarm", notification.channelId)
        assertEquals("Office armed", notification.extras.getString(Notification.EXTRA_TITLE))

        // savedIntent is the intent the pending intent wraps, and its extras must carry the group
        // index as a string.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("0", tap.getStringExtra("GroupIndex"))
        assertOpens(MainActivity::class.java, Host.open(tap))
        assertTrue(Host.waitFor { PanelsRepository.selectedPanel?.name == "Office" })
    }

    @Test
    fun twoPushes_tapOnTheSecondOpensItsOwnPanelAndGroup() {
        openApp()
        push("Arm/Disarm", "Home armed", HOME, 1)
        push("Arm/Disarm", "Office armed", OFFICE, 0)
        // Two pushes must leave two notifications; single on the title also fails if the second
        // push had replaced the first.
        val office = shown().single { it.extras.getString(Notification.EXTRA_TITLE) == "Office armed" }
        val tap = shadowOf(office.contentIntent).savedIntent
        assertEquals(OFFICE.toString(), tap.getStringExtra("PanelSerial"))
        assertEquals("0", tap.getStringExtra("GroupIndex"))
        assertOpens(MainActivity::class.java, Host.open(tap))
        assertTrue(Host.waitFor { PanelsRepository.selectedPanel?.name == "Office" })
    }

    @Test
    fun alarmPush_withinTwoMinutesOfOwnPanic_isDropped() {
        openApp()
        // As the panic command stamps it (Preferences.setTimeStampOfPanicCommand).
        Preferences(context).setTimeStampOfPanicCommand(System.currentTimeMillis() - 100_000)
        push("Alarm/Restore", "Panic", HOME, 0)
        push("Arm/Disarm", "Home armed", HOME, 0)
        assertEquals(listOf("Arm/Disarm"), shown().map { it.channelId })
        // 125 s ago is past 120 s, so the next alarm push shows beside the earlier arm one.
        // Sorting the channels makes the notification order not matter.
        Preferences(context).setTimeStampOfPanicCommand(System.currentTimeMillis() - 125_000)
        push("Alarm/Restore", "Alarm", HOME, 1)
        assertEquals(listOf("Alarm/Restore", "Arm/Disarm"), shown().map { it.channelId }.sorted())
    }

    @Test
    fun newToken_isSaved_andRegisteredWithTheNotificationServer() {
        // Delivered before any login, so the token can only be stored here. Its registration with
        // the cloud for user 1001 is checked after openApp signs in.
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-77"))
        assertEquals("fcm-token-77", Preferences(context).phoneToken)
        openApp()
        assertTrue(Host.waitFor {
            // Read under cloud.lock, the lock these tests take around every access to the fake
            // cloud's data.
            synchronized(cloud.lock) {
                cloud.array("phoneTokens").any { it.get("phoneToken").asString == "fcm-token-77" && it.get("user_id").asLong == 1001L }
            }
        })
    }

    /**
     * Panel serials sent as push extras; the tap intent must carry the serial back as its decimal
     * toString form.
     */
    companion object {
        const val HOME = 0xA4C1380F2B11
        const val OFFICE = 0xA4C1380F2B27
    }
}
