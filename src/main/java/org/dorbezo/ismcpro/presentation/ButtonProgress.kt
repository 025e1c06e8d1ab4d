/*
 * Compound view that inflates a button and a progress bar into this LinearLayout and replaces the
 * button's label with a spinner while work runs. showProgress saves the current label and clears
 * it, and hideProgress puts the saved label back, so the two calls should alternate. Clicks and
 * enabling go to the inner button, not to the layout.
 */
package org.dorbezo.ismcpro.presentation

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.utils.ViewUtil

class ButtonProgress : LinearLayout {
    var button: Button? = null
    var progressBar: ProgressBar? = null

    /**
     * The label that hideProgress restores; it is first taken from the XML text attribute and is
     * replaced on every showProgress.
     */
    var previousText: CharSequence? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : this(
        context, attrs, 0
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs,
        defStyleAttr, defStyleRes
    ) {
        initView(attrs)
    }

    private fun setGlobalParameters(attrs: AttributeSet) {
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.GlobalAttr)

        // Set the initial button text.
        val text = a.getText(R.styleable.GlobalAttr_android_text)
        if (button != null) button!!.text = text
        previousText = text

        a.recycle()
    }

    fun initView(attrs: AttributeSet) {
        val v = inflate(context, R.layout.view_button_progress, this)

        button = v.findViewById(R.id.button)
        progressBar = v.findViewById(R.id.progressBar)

        setGlobalParameters(attrs)
    }

    fun hideProgress() {
        // This enables only the layout, because ViewGroup.setEnabled does not reach the children;
        // only enable and disable change the inner button.
        isEnabled = true
        button?.text = previousText
        progressBar?.visibility = GONE
    }

    fun setButtonText(stringId: Int) {
        button?.setText(stringId)
    }

    fun showProgress() {
        isEnabled = false

        previousText = button?.text?.toString()
        button?.text = ""
        progressBar?.visibility = VISIBLE
    }

    fun setButtonText(text: String) {
        button?.text = text
    }

    fun disable() {
        button?.isEnabled = false
    }

    fun enable() {
        button?.isEnabled = true
    }

    /**
     * A null action still installs a listener that does nothing, and it replaces any earlier
     * listener.
     */
    fun onButtonClickAction(action: (() -> Unit)?) {
        button?.setOnClickListener {
            if (action != null) {
                action()
            }
        }
    }

    /**
     * Listeners are sent to the inner button, so taps on the rest of the layout do not trigger
     * them.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button?.setOnClickListener(l)
    }

    companion object {
        fun getDefaultTextSize(context: Context): Int {
            return ViewUtil.spToPx(context, 16f)
        }
    }
}
