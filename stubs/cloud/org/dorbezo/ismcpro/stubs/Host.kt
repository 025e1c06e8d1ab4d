// Host glue for Robolectric, the app's host here: opens the activities the app starts, waits for
// the app's background work, and tells what a screen shows (texts, buttons, fragments, a picture);
// it keeps the device's log buffer that the logcat stand-in (stubs/bin/logcat) reads.
package org.dorbezo.ismcpro.stubs

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.dorbezo.ismcpro.api.websocket.WebsocketExecutionTracker
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.ForegroundLocationService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

object Host {
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * Ends the app's activities, newest first, as the system ends them when the user leaves the
     * app: each is stopped and destroyed, so what it started (its panel session, its polling loop,
     * its subscriptions to the app's process-wide streams) ends with it instead of acting in the
     * next app this JVM hosts.
     */
    fun closeAll() {
        opened.asReversed().forEach { runCatching { it.close() } }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens the app's launcher activity as the system does after starting the app's process. The
     * process lifecycle (which androidx startup's provider sets up once per process) starts anew
     * and follows this app's activities; the host's JVM outlives one app.
     */
    fun launch(type: Class<out Activity>): Activity {
        val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (field, value) -> ReflectionHelpers.setField(owner, field, value) }
        ReflectionHelpers.callInstanceMethod<Any>(owner, "attach\$lifecycle_process_release",
            ReflectionHelpers.ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()))
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // A new process: no panel session running, none pending, no node lookup under way (a
        // lookup the last app left unanswered would otherwise hold off every session after it).
        listOf("isSessionRunning", "isFetchingPanelNode").forEach { ReflectionHelpers.setStaticField(PanelSessionManager::class.java, it, false) }
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(WebsocketExecutionTracker::class.java, "sentCommands").clear()
        playStoreLocalTesting()
        PlayStore.reset()
        remoteConfig()
        LogBuffer.start(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(type).also { opened += it }.setup().get()
        waitFor(500)
        return activity
    }

    /**
     * Firebase Remote Config's part: no Remote Config server answers on the host, so what the
     * running stand-in cloud hands ([StubCloud.remoteConfig]) is fetched and activated for each app
     * as it starts, as a fetch before it would leave them.
     */
    private fun remoteConfig() {
        val config = ConfigContainer.newBuilder().replaceConfigsWith(StubCloud.running?.remoteConfig() ?: emptyMap()).build()
        val tasks = listOf("fetchedConfigsCache", "activatedConfigsCache")
            .map { ReflectionHelpers.getField<ConfigCacheClient>(Firebase.remoteConfig, it).put(config) }
        waitFor(5_000) { tasks.all { it.isComplete } }
    }

    /**
     * The Play Store's part for on-demand modules, as bundletool's local-testing install sets it
     * up: the app's metadata names a folder of split APKs (the camera module's among them) and its
     * language splits (none), and
     * Play Core's own factory then gives its FakeSplitInstallManager, which installs from there.
     * The factory keeps its manager for the process, so it starts anew with the app's process.
     */
    private fun playStoreLocalTesting() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = (info.metaData ?: android.os.Bundle()).apply {
            putString("local_testing_dir", "local_testing")
            putInt("com.android.vending.splits", org.dorbezo.ismcpro.R.xml.splits0)
        }
        File(app.getExternalFilesDir(null), "local_testing").apply { mkdirs() }
            .resolve(app.getString(org.dorbezo.ismcpro.R.string.module_cameras_libs) + "-master.apk").createNewFile()
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.play.core.splitinstall.k"), "a", null)
        // The device loads a downloaded split into the app (SplitCompat's loader, which needs a
        // signed APK and Android's class loader): here it is taken as loaded.
        com.google.android.play.core.splitinstall.l.a.b(SplitLoader)
    }

    /**
     * The device's log buffer, which its `logcat` reads (stubs/bin/logcat): each line the app logs
     * through android.util.Log, as Robolectric's ShadowLog hands it over ("L/TAG: message"), kept
     * in logcat's threadtime form in the file that LOGCAT_BUFFER names (pom.xml). A new device (a
     * test's own Application) starts with an empty buffer; a new app process on it keeps it.
     */
    private object LogBuffer : PrintStream(OutputStream.nullOutputStream()) {
        private val file = File(System.getenv("LOGCAT_BUFFER") ?: "target/logcat.txt")
        private val clock = DateTimeFormatter.ofPattern("MM-dd HH:mm:ss.SSS")
        private var head = ""
        private var device: Any? = null

        @Synchronized fun start(app: Any) {
            ShadowLog.stream = this
            if (app !== device) file.writeText("").also { device = app }
        }

        @Synchronized override fun println(line: String?) {
            val tag = line!!.substring(2, line.indexOf(": "))
            head = "%s %5d %5d %s %s: ".format(LocalDateTime.now().format(clock), android.os.Process.myPid(), android.os.Process.myTid(), line[0], tag)
            line.substringAfter(": ").lines().forEach { file.appendText(head + it + "\n") }
        }

        /** A logged throwable's stack trace: logcat heads each of its lines as its log line. */
        @Synchronized override fun println(x: Any?) = file.appendText("$head$x\n")
    }

    private object SplitLoader : com.google.android.play.core.splitinstall.f {
        override fun a(splits: MutableList<Intent>, done: com.google.android.play.core.splitinstall.d) = done.a()
    }

    /**
     * Runs the main looper until [done] holds or [timeoutMs] passes, its clock going on as the real
     * one does, so the app's delayed and periodic work comes due; its Rx work runs on other threads.
     */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return true
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** The next activity the app asked to start, from any context, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits for the app to start an activity and opens it as the system would. */
    fun openNext(timeoutMs: Long = 10_000): Activity? {
        var intent: Intent? = null
        waitFor(timeoutMs) { intent = nextStarted(); intent != null }
        return intent?.let { open(it) }
    }

    /** As the system would, a bound service is created and hands its binder to the activity that binds it. */
    private fun serveBindings() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ForegroundLocationService::class.java)
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, ForegroundLocationService::class.java), service.onBind(intent))
    }

    fun open(intent: Intent): Activity {
        serveBindings()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName((intent.component ?: error("not an activity of the app: $intent")).className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
        waitFor(500)
        return activity
    }

    /**
     * Turns the device, as a user does: the system recreates [activity] for the new orientation,
     * handing its saved state (its fragments' with it) to the new instance, which this returns.
     */
    fun rotate(activity: Activity): Activity {
        val controller = opened.first { it.get() === activity }
        controller.configurationChange(Configuration(activity.resources.configuration).apply {
            orientation = if (orientation == Configuration.ORIENTATION_LANDSCAPE) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
        }).visible()
        waitFor(500)
        return controller.get()
    }

    /** [v] after its window is drawn, as the system draws a shown window each frame (Compose lays out lazy rows then). */
    fun drawn(v: View): View {
        val root = v.rootView
        root.draw(android.graphics.Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        return v
    }

    /** Taps [v] as a user's finger does: only a view that is shown and enabled; any other fails the test here. */
    fun tap(v: View) {
        check(v.isShown && v.isEnabled) {
            "a user cannot tap ${v.javaClass.simpleName} \"${(v as? TextView)?.text ?: ""}\": shown ${v.isShown}, enabled ${v.isEnabled}"
        }
        v.performClick()
    }

    /** Hands [event] to [v] as the screen hands a finger's touch: only to a view that is shown; any other fails the test here. */
    fun touch(v: View, event: android.view.MotionEvent): Boolean {
        check(v.isShown) { "a user cannot touch ${v.javaClass.simpleName}: it is not shown" }
        return v.dispatchTouchEvent(event)
    }

    /**
     * Taps a Compose [node] as a user's finger does: the node, or the nearest clickable node holding
     * it (the card around a text); only one that is not disabled, any other fails the test here.
     */
    fun tap(node: SemanticsNode) {
        var target = node
        while (SemanticsActions.OnClick !in target.config) target = target.parent ?: error("not clickable: ${node.config}")
        check(SemanticsProperties.Disabled !in target.config) { "a user cannot tap a disabled node: ${target.config}" }
        target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun fragments(activity: Activity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return (activity as? FragmentActivity)?.let { all(it.supportFragmentManager.fragments) } ?: emptyList()
    }

    /** The texts a user sees, buttons marked [like this], Compose text included. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun compose(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            node.children.forEach { compose(it) }
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            when {
                v is RootForTest -> compose(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
                v is Button -> out += "[${v.text}]"
                v is TextView && v.text.isNotBlank() -> out += v.text.toString()
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out.filter { it.isNotBlank() }
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** A report of the screen; with [picture], a PNG of it is kept there where Robolectric can draw one. */
    fun report(activity: Activity, picture: File? = null): String {
        val lines = mutableListOf("screen: ${activity.javaClass.simpleName}")
        fragments(activity).filter { it.isAdded }.forEach { lines += "  fragment: ${it.javaClass.simpleName}" }
        texts(activity).forEach { lines += "  | $it" }
        if (picture != null) runCatching {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            picture.parentFile?.mkdirs()
            picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            lines += "  picture: $picture"
        }
        return lines.joinToString("\n")
    }
}
