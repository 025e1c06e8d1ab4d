package org.dorbezo.ismcpro.jobs

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.api.ServerType
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.logging.LoggerFragment
import org.dorbezo.ismcpro.stubs.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The log viewer that the developer server offers: the run's own lines from the device's log. */
@Config(qualifiers = "w411dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class LoggerTest : CloudTest() {
    @After
    fun backToProduction() = ServerInfo.switchServer(context, ServerType.PRODUCTION)

    @Test
    fun afterSignInAndArm_listsTheRunsLinesNewestFirst_chipHidesATag_deleteEmptiesIt() {
        returningUser()
        val login = assertOpens(LoginActivity::class.java, launch())
        // The version label held 7 s offers the developer server.
        Host.touch(login.findViewById<TextView>(R.id.tvVersion)!!, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(Host.waitFor(9_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        Host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        signIn(login, DEMO_EMAIL, DEMO_PASSWORD)
        val main = assertOpens(MainActivity::class.java, Host.openNext(20_000))
        assertTrue(Host.waitFor { main.findViewById<View>(R.id.btnArmFull2)?.isShown == true })
        Host.tap(main.findViewById(R.id.btnArmFull2)!!)
        assertTrue(Host.waitFor { Host.texts(main).count { it == "Armed" } == 2 })

        SettingsScreens.openSettingsTab(main)
        SettingsScreens.clickRow(main, context.getString(R.string.features_settings_application_logs))
        SettingsScreens.waitFor<LoggerFragment>(main)
        val server = System.getProperty("ismcpro.server")
        fun shows(part: String) = Host.texts(main).any { part in it }
        val runsLines = listOf("Url: $server/login", " action [LoginScene_ANDROID]", "Command: {\"client\":\"executePanelArm\"")
        assertTrue("${Host.texts(main)}", Host.waitFor { times(main).size > 10 })
        // The list starts by the chips with the newest line.
        val before = times(main)
        assertEquals(before.sortedDescending(), before)

        // A tag's chip (below the list) hides that tag's lines; with the other two hidden, each lists this run's line.
        val tags = listOf("REST", "UIAction", "Socket")
        fun chip(tag: String) = ComposeNodes.tapText(main, tag, last = true)
        fun rows(tag: String) = Host.texts(main).count { it == tag } - 1
        tags.forEach(::chip)
        assertTrue(Host.waitFor { tags.all { rows(it) == 0 } })
        tags.zip(runsLines).forEach { (tag, line) ->
            chip(tag)
            assertTrue("$tag: ${Host.texts(main)}", Host.waitFor { shows(line) && tags.all { it == tag || rows(it) == 0 } })
            chip(tag)
        }
        tags.forEach(::chip)

        ComposeNodes.tapText(main, context.getString(R.string.features_delete))
        assertTrue(Host.waitFor { times(main).isEmpty() })
        // After the Delete the cloud drops the panel's socket, which the app logs: the reload lists
        // that and what followed, none of the deleted lines.
        cloud.dropPanelSockets()
        Host.waitFor(2_000)
        SettingsScreens.tapDescribed(main, context.getString(R.string.features_refresh))
        assertTrue(Host.waitFor { shows("Command: Closing webSocket: 4001") })
        assertTrue("${Host.texts(main)}", times(main).none { it in before } && runsLines.none { shows(it) })
    }

    private fun times(main: MainActivity) = Host.texts(main).filter { it.startsWith("Time: ") }
}
