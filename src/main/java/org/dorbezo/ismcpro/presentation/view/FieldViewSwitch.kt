/*
 * Builds a labelled row with a toggle by inflating view_edit_field_switch into this LinearLayout
 * and applying the GlobalAttr styleable for name, hint, divider lines and card background. Only
 * the attribute-taking constructors run initView. Afterwards, callers read and set the switch
 * state and register a change listener. While work is pending, they swap the switch for a progress
 * bar through showProgress and hideProgress.
 */
package org.dorbezo.ismcpro.presentation.view

import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import org.dorbezo.ismcpro.R

/**
 * Кастомная вью полей со свитчем. Использует {@link R.layout#view_edit_field_switch view_edit_field_switch}
 */

class FieldViewSwitch
: LinearLayout {
    // These are null until initView resolves them, and every method uses safe calls, so each does
    // nothing while its view is missing.
    var nameView: TextView? = null
    var hintView: TextView? = null
    var switchView: Switch? = null
    var progressView: ProgressBar? = null
    var topLineView: ImageView? = null
    var bottomLineView: ImageView? = null
    var cardView: CardView? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {}

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(attrs)
    }

    fun initView(attrSet: AttributeSet) {
        // The call returns this view as root, so rootView.findViewById searches the same children
        // as findViewById.
        val rootView = inflate(context, R.layout.view_edit_field_switch, this)
        nameView = findViewById(R.id.tvEditFieldName)
        topLineView =
            findViewById(R.id.ivEditFieldLineTop)
        bottomLineView =
            findViewById(R.id.ivEditFieldLineBottom)
        cardView = findViewById(R.id.cardField)
        hintView = rootView.findViewById(R.id.tvHint)
        progressView = rootView.findViewById(R.id.progressBar)
        switchView = rootView.findViewById(R.id.switchAction)
        val typedArray = context.obtainStyledAttributes(attrSet, R.styleable.GlobalAttr)
        val fvName = typedArray.getText(6)
        val fvHint = typedArray.getText(2)
        val showTopLine = typedArray.getBoolean(
            5,
            true
        )
        val showBottomLine = typedArray.getBoolean(4, true)

        // This must run before recycle because it reads from the same TypedArray.
        setCardRadius(typedArray)

        // The values used below were copied into locals first, so the array can be recycled before
        // they are applied.
        typedArray.recycle()

        nameView?.text = fvName
        hintView?.text = fvHint

        // Hint visibility follows the attribute: the hint is shown when the attribute is present
        // and hidden otherwise.
        if (fvHint != null) {
            showHint()
        } else {
            hideHint()
        }

        topLineView?.visibility = if (showTopLine) View.VISIBLE else View.GONE
        bottomLineView?.visibility = if (if (showBottomLine) true else false) View.VISIBLE else View.GONE
    }

    private fun setCardRadius(typedArray: TypedArray) {
        // Index 0 of GlobalAttr picks the card background, and card_no_radius is the default.
        val cardRadius = typedArray.getResourceId(0, R.drawable.card_no_radius)
        cardView?.setBackgroundResource(cardRadius)
    }

    fun setHintText(text: String?) {
        hintView?.text = text
    }

    fun setNameText(text: String?) {
        nameView?.text = text
    }

    // A null id clears the hint text but leaves its visibility unchanged.
    fun setHintText(@StringRes resId: Int?) {
        if (resId == null) {
            hintView?.text = ""
        } else {
            hintView?.setText(resId)
        }

    }

    fun setNameText(@StringRes resId: Int) {
        nameView?.setText(resId)
    }


    // This reports false when the switch view was not found.
    fun getSwitchState(): Boolean {
        return switchView?.isChecked ?: false
    }

    fun setSwitchState(state: Boolean) {
        switchView?.isChecked = state
    }

    // Nothing in this class sets isEnabled back to true.
    fun disableSwitch() {
        switchView?.isEnabled = false
    }

    // The lambda becomes the switch's checked-change listener and also fires when setSwitchState
    // changes the state from code.
    fun setSwitchChangedValue(actionOnChange: (CompoundButton, Boolean) -> Unit) {
        switchView?.setOnCheckedChangeListener(actionOnChange)
    }

    fun hideHint() {
        hintView?.visibility = View.GONE
    }

    fun showHint() {
        hintView?.visibility = View.VISIBLE
    }

    // This restores the switch and removes the progress bar from the layout.
    fun hideProgress() {
        switchView?.visibility = View.VISIBLE
        progressView?.visibility = View.GONE
    }

    // INVISIBLE rather than GONE keeps the switch's space, so the row does not shift while the
    // progress bar shows.
    fun showProgress() {
        switchView?.visibility = View.INVISIBLE
        progressView?.visibility = View.VISIBLE
    }

    fun setCardBackground(@DrawableRes resId: Int) {
        cardView?.setBackgroundResource(resId)
    }

    fun hideBottomLine() {
        bottomLineView?.visibility = View.GONE
    }

    fun showBottomLine() {
        bottomLineView?.visibility = View.VISIBLE
    }
}
