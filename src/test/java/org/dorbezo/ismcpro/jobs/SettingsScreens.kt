package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertTrue

/** What the settings tests find and tap: screens that open, dialogs in their own windows, list rows. */
internal object SettingsScreens {
    fun openSettingsTab(main: MainActivity): MainActivity {
        Host.tap(main.findViewById<TabLayout>(R.id.tlMainActivity)!!.getTabAt(1)!!.view)
        assertTrue(Host.waitFor(10_000) { Host.fragments(main).any { it is PreferencesHolderFragment && it.isResumed } })
        return main
    }

    inline fun <reified T : Fragment> waitFor(activity: Activity, timeoutMs: Long = 10_000): T {
        assertTrue("${T::class.simpleName}; ${Host.report(activity)}",
            Host.waitFor(timeoutMs) { Host.fragments(activity).any { it is T && it.isResumed } })
        return Host.fragments(activity).last { it is T } as T
    }

    private fun roots(v: View): List<SemanticsNode> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is RootForTest -> listOf(v.semanticsOwner.unmergedRootSemanticsNode)
        v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(root: View?): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { out += n; n.children.forEach { collect(it) } }
        root?.let { roots(it) }?.forEach { collect(it) }
        return out
    }

    private fun nodes(dialog: DialogFragment): List<SemanticsNode> = nodes(dialog.dialog?.window?.decorView)

    private fun tapNode(found: SemanticsNode?, what: String) = Host.tap(found ?: error("no $what"))

    /** Taps the Compose node described as [description] (an icon) on the activity's screen. */
    fun tapDescribed(activity: Activity, description: String) = tapNode(nodes(activity.window.decorView)
        .firstOrNull { description in (it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) }, "\"$description\"")

    /** The clickable Compose nodes under [root] that are no button, in order: a chart's columns. */
    fun columns(root: View) = nodes(root).filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Role !in it.config }

    /** Taps the first check box or switch of a Compose dialog. */
    fun toggle(dialog: DialogFragment) = tapNode(nodes(dialog)
        .firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }, "toggle")

    private fun SemanticsNode.strings(): List<String> = listOfNotNull(
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }, config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The texts a Compose dialog shows in its own window. */
    fun texts(dialog: DialogFragment): List<String> = nodes(dialog).flatMap { it.strings() }

    /** Taps the clickable node holding [text] in a Compose dialog's own window. */
    fun tap(dialog: DialogFragment, text: String) =
        tapNode(nodes(dialog).firstOrNull { text in it.strings() }, "\"$text\" in ${texts(dialog)}")

    /** Clicks the row (view with a click listener) holding the TextView showing [text]. */
    fun clickRow(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view: View = find(activity.window.decorView) ?: error("no \"$text\" on screen")
        while (!view.hasOnClickListeners()) view = view.parent as? View ?: error("\"$text\" is not in a clickable row")
        Host.tap(view)
    }

    /** The dialog of type [T] once it shows [text]. */
    inline fun <reified T : DialogFragment> dialogShowing(activity: Activity, text: String, timeoutMs: Long = 10_000): T {
        var found: T? = null
        assertTrue("${T::class.simpleName} with \"$text\"", Host.waitFor(timeoutMs) {
            found = Host.fragments(activity).filterIsInstance<T>().lastOrNull { it.isResumed && text in texts(it) }
            found != null
        })
        return found!!
    }
}
