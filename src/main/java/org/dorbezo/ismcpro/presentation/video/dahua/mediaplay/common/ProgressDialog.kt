/*
 * Builds a centred vertical column with a spinner above a line of text, hidden until setStart is
 * called. setStart and setStop only switch visibility, so the same views are reused on every call.
 */
package org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Loading indicator over the player window: a spinner with a message. setStart shows it with the
 * message, setStop hides it.
 */
class ProgressDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val messageView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }

    fun setStart(message: String?) {
        messageView.text = message
        // A null or empty message collapses the text line, which leaves the spinner alone in the
        // centre.
        messageView.visibility = if (message.isNullOrEmpty()) GONE else VISIBLE
        visibility = VISIBLE
    }

    fun setStop() {
        visibility = GONE
    }
}
