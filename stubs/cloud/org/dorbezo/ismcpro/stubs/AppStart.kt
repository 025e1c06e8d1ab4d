// The app's start, with Robolectric as its host: the stand-in cloud with its demo data, then the
// launcher activity as a user opens the app, signing in with the demo account and opening each tab.
// Run it with the README's start command; it prints each screen reached and keeps pictures in target/start.
package org.dorbezo.ismcpro.stubs

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.ButtonProgress
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.presentation.mainactivity.PinProposeDialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val pictures = File("target/start")
    private var count = 0

    private fun show(activity: Activity, name: String = activity.javaClass.simpleName) =
        println("\n" + Host.report(activity, File(pictures, "%02d-%s.png".format(++count, name))))

    @Test
    fun start() {
        StubCloud().use { cloud ->
            System.setProperty("ismcpro.server", cloud.start())
            println("stand-in cloud at ${System.getProperty("ismcpro.server")}; demo account demo@example.com / demo-pass-1")
            var activity: Activity = Host.launch(SplashActivity::class.java)
            show(activity)
            activity = Host.openNext() ?: error("the launcher opened nothing")
            show(activity)
            if (activity.findViewById<EditText?>(R.id.edtUserClaimsLogin) != null) {
                activity.findViewById<EditText>(R.id.edtUserClaimsLogin)!!.setText("demo@example.com")
                activity.findViewById<EditText>(R.id.edtUserClaimsPassword)!!.setText("demo-pass-1")
                Host.tap(activity.findViewById<ButtonProgress>(R.id.btnSignIn)!!.button!!)
                println("\nsigned in as demo@example.com")
                activity = Host.openNext(20_000) ?: run { show(activity); error("signing in opened nothing") }
                show(activity)
            }
            val tabs = activity.findViewById<TabLayout?>(R.id.tlMainActivity) ?: error("no tab bar")
            // A first start asks two things before the tabs: a PIN (not now) and the home screen's look (kept).
            repeat(2) {
                Host.waitFor(2_000)
                Host.fragments(activity).filterIsInstance<PinProposeDialogFragment>().firstOrNull()?.view?.let { Host.tap(it.findViewById<View>(R.id.btnCancel)!!) }
                activity.findViewById<View?>(R.id.btnContinue)?.takeIf { it.isShown }?.let { Host.tap(it) }
            }
            for (i in 0 until tabs.tabCount) {
                Host.tap(tabs.getTabAt(i)!!.view)
                Host.waitFor(3_000)
                show(activity, "tab$i")
            }
        }
    }
}
