/*
 * Checks, as one user journey, that the company card on the second main tab leads to the alarm
 * station's page, and that a support letter written there leaves the app as a mail intent. The
 * test first edits the cloud's demo panel under cloud.lock and registers an activity that can take
 * mailto links with the shadow package manager. It then signs in from saved preferences and
 * launches. Each screen step waits in Host.waitFor until a resumed fragment and its texts appear
 * before tapping the next view, and the final assertions read the intent that Host reports as
 * started.
 */
package org.dorbezo.ismcpro.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment
import org.dorbezo.ismcpro.presentation.support.LetterToSupportFragment
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs under Robolectric, so the app, its fragments and the package manager are simulated in the
 * JVM, while CloudTest starts and stops the cloud around each test.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyTest : CloudTest() {
    @Test
    fun companyCard_opensTheStationPage_andItsSupportLetterGoesToTheMailApp() {
        // "Home" is served by the demo alarm station 501, "Guard Service".
        synchronized(cloud.lock) { cloud.panel(0xA4C1380F2B11)!!.addProperty("alarm_station_id", 501) }
        // The device has a mail app.
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        // The send step needs an activity that resolves ACTION_SENDTO with the mailto scheme, or
        // there is no app to start. The filter carries CATEGORY_DEFAULT because implicit intents
        // only resolve to activities that declare it.
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto")
            })
        }
        saveLogin()
        returningUser()
        val main = assertOpens(MainActivity::class.java, launch())
        // The wait below expects this second tab (index 1) to resume a PreferencesHolderFragment
        // that shows the station's name.
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        // The condition also waits for "Guard Service", since the card text depends on the station
        // set above. The report string is built into the failure message.
        assertTrue("company card; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } && "Guard Service" in Host.texts(main)
        })

        // The card is a Compose node, so it is found through its semantics text rather than by a
        // view id.
        ComposeNodes.tapText(main, "Guard Service")

        // Name, phone and email must all be shown together, along with a visible support field,
        // before the page counts as open.
        val page = listOf("Guard Service", "+10000000500", "support@guard.example")
        assertTrue("station page $page; ${Host.report(main)}", Host.waitFor(10_000) {
            Host.fragments(main).any { it is SoltaVoCurrentFragment && it.isResumed } && Host.texts(main).containsAll(page) &&
                main.findViewById<View>(R.id.fieldViewSupport)?.visibility == View.VISIBLE
        })

        Host.tap(main.findViewById<View>(R.id.fieldViewSupport)!!)
        assertTrue(Host.waitFor(5_000) { Host.fragments(main).any { it is LetterToSupportFragment && it.isResumed } })
        val message = "The keypad in the hall does not wake up after the power cut this morning, please check it."
        main.findViewById<EditText>(R.id.etMessage)!!.setText(message)
        Host.waitFor(500)
        // A plain 500 ms wait before this tap lets work posted by setText run first.
        Host.tap(main.findViewById<View>(R.id.btnSendMessage)!!)

        // The !! fails the test if pressing send started no activity.
        val intent = Host.nextStarted()!!
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertArrayEquals(arrayOf("support@guard.example"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The check uses startsWith rather than equals, so the body may carry more text after the
        // user's message.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(message))
    }
}
