/*
 * Builds a labelled field row by inflating view_edit_field into this LinearLayout and configuring
 * it from XML attributes. The attribute-taking constructors run initView, which looks up every
 * child view first. It then reads the FieldView styleable for the pointer drawable and the
 * GlobalAttr styleable for name, hint, text size, divider lines, icon and card background. After
 * that, callers change the cached child references through the setters and the show/hide methods,
 * each of which does nothing if that child was not found.
 */
package org.dorbezo.ismcpro.presentation.view

import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.utils.ViewUtil

/**
 * Кастомная вью полей. Использует {@link R.layout#view_edit_field view_edit_field}
 */

class FieldView
    : LinearLayout {
    // These stay null until initView resolves them, and every method reaches them through safe
    // calls.
    var nameView: TextView? = null
    var valueView: TextView? = null
    var hintView: TextView? = null
    var pointerIconView: ImageView? = null
    var iconView: ImageView? = null
    var topLineView: ImageView? = null
    var bottomLineView: ImageView? = null
    var cardView: CardView? = null

    constructor(context: Context) : super(context) {}

    // Passing defStyleAttr 0 means no theme default style is looked up.
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {}

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    // The four-argument View constructor exists only from API 21, hence the TargetApi annotation.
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
        // Inflating with this as root attaches the layout's children here and returns this, so
        // findViewById and rootView.findViewById search the same tree.
        val rootView = inflate(context, R.layout.view_edit_field, this)
        nameView = findViewById<TextView>(R.id.tvEditFieldName)
        valueView =
            findViewById<TextView>(R.id.tvEditFieldValue)
        pointerIconView = findViewById<ImageView>(R.id.ivPointerIcon)
        iconView =
            findViewById<ImageView>(R.id.ivImageIcon)
        topLineView =
            findViewById<ImageView>(R.id.ivEditFieldLineTop)
        bottomLineView =
            findViewById<ImageView>(R.id.ivEditFieldLineBottom)
        cardView = findViewById(R.id.cardField)
        hintView = rootView.findViewById(R.id.tvHint)
        // Both attribute readers apply values to the children, so they must run after all the
        // lookups above.
        setFieldViewParameters(attrSet)
        setGlobalParameters(attrSet)
    }

    private fun setFieldViewParameters(attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FieldView)
        // Index 0 of the FieldView styleable picks the pointer drawable, and defaultIconId is used
        // when it is absent.
        val pointerIconId =
            typedArray.getResourceId(
                0,
                defaultIconId
            )
        pointerIconView?.setImageResource(pointerIconId)
        typedArray.recycle()
    }

    private fun setGlobalParameters(attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GlobalAttr)
        val fvName = typedArray.getText(6)
        val fvHint = typedArray.getText(2)
        // The fallback is 16sp converted to pixels. The size is then applied as raw pixels so it
        // is not scaled as sp a second time.
        val fvName_text_size = typedArray.getDimensionPixelSize(7, ViewUtil.spToPx(context, 16f))
        // Both divider lines are shown unless the attribute says otherwise.
        val showTopLine = typedArray.getBoolean(
            5,
            true
        )
        val showBottomLine = typedArray.getBoolean(4, true)
        val isPointerVisible = typedArray.getBoolean(1, false)

        nameView?.text = fvName
        nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fvName_text_size.toFloat())

        // When the flag is false, which is the default, the pointer stays visible but is tinted
        // bg_gray.
        if (!isPointerVisible) {
            val pointer = findViewById<ImageView>(R.id.ivPointerIcon);
            pointer?.setColorFilter(ContextCompat.getColor(context, R.color.bg_gray));
        }

        // Without a hint attribute, the hint view keeps the visibility set in the layout.
        if (fvHint != null) {
            hintView?.text = fvHint
            showHint()
        }

        topLineView?.visibility = if (showTopLine) View.VISIBLE else View.GONE
        bottomLineView?.visibility = if (if (showBottomLine) true else false) View.VISIBLE else View.GONE

        // Both helpers read from this same TypedArray, so they must run before recycle.
        setIcon(typedArray);
        setCardRadius(typedArray);
        typedArray.recycle()
    }

    private fun setCardRadius(typedArray: TypedArray) {
        // Index 0 of GlobalAttr is read as a background drawable, and card_no_radius is the
        // default.
        val cardRadius = typedArray.getResourceId(0, R.drawable.card_no_radius);
        cardView?.setBackgroundResource(cardRadius);
    }

    private fun setIcon(typedArray: TypedArray) {
        // -1 marks a missing attribute. The icon is made visible only when one is given; otherwise
        // it keeps its layout visibility.
        val iconId = typedArray.getResourceId(3, -1)
        if (iconId != -1) {
            iconView?.visibility = VISIBLE
            iconView?.setImageResource(iconId)
        }
    }

    // This acts on pointerIconView, not iconView, and both showIcon and hideIcon route through it.
    private fun setIconVisibility(visibility: Int) {
        pointerIconView?.visibility = visibility
    }

    // This only sets the text; visibility is controlled separately by showHint and hideHint.
    fun setHintText(text: String?) {
        hintView?.text = text
    }

    fun setNameText(text: String?) {
        nameView?.text = text
    }

    fun setValueText(text: String?) {
        valueView?.text = text
    }

    fun setHintText(@StringRes resId: Int) {
        hintView?.setText(resId)
    }

    fun setNameText(@StringRes resId: Int) {
        nameView?.setText(resId)
    }

    // A null id clears the value to an empty string instead of resolving a resource.
    fun setValueText(@StringRes resId: Int?) {
        if (resId == null) {
            valueView?.text = ""
        } else {
            valueView?.setText(resId)
        }

    }

    fun setIconImageResource(@DrawableRes resId: Int) {
        iconView?.setImageResource(resId)
    }

    fun showIcon() {
        setIconVisibility(View.VISIBLE)
    }

    fun hideHint() {
        hintView?.visibility = View.GONE
    }

    fun showHint() {
        hintView?.visibility = View.VISIBLE
    }

    // This takes a drawable resource id and replaces the background chosen from attributes.
    fun setCardBackground(background: Int) {
        cardView?.setBackgroundResource(background)
    }

    fun hideIcon() {
        setIconVisibility(View.GONE)
    }

    fun showBottomLine() {
        bottomLineView?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * This is the pointer drawable used when the FieldView styleable gives none.
         */
        const val defaultIconId = R.drawable.ic_arrow_white
    }
}
