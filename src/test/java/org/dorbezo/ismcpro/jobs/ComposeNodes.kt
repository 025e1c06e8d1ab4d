package org.dorbezo.ismcpro.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.dorbezo.ismcpro.stubs.Host

/** What a user finds and taps on a Compose screen: a text, the switch in its row, the card holding it. */
internal object ComposeNodes {
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) { out += node; node.children.forEach { collect(it) } }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    private fun textNode(activity: Activity, text: String): SemanticsNode? =
        nodes(activity).firstOrNull { it.text() == text }

    /** The switch on the row of [text]: the next toggleable node before any other text; null when none is shown. */
    fun switchBeside(activity: Activity, text: String): SemanticsNode? {
        val all = nodes(activity)
        val start = all.indexOfFirst { it.text() == text }.takeIf { it >= 0 } ?: return null
        for (node in all.drop(start + 1)) {
            if (node.config.getOrNull(SemanticsProperties.ToggleableState) != null) return node
            if (node.text() != null) return null
        }
        return null
    }

    fun isOn(node: SemanticsNode?): Boolean? =
        node?.config?.getOrNull(SemanticsProperties.ToggleableState)?.let { it == ToggleableState.On }

    /** The state of the switch beside [text], or null while that row shows no switch (a spinner instead). */
    fun switchState(activity: Activity, text: String): Boolean? = isOn(switchBeside(activity, text))

    fun tap(node: SemanticsNode) = Host.tap(node)

    /** Taps the clickable node that holds [text] (the text itself or the card around it); with [last], the last such text shown. */
    fun tapText(activity: Activity, text: String, last: Boolean = false) {
        tap((if (last) nodes(activity).lastOrNull { it.text() == text } else textNode(activity, text)) ?: error("no \"$text\" on screen"))
    }
}
