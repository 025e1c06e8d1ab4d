/*
 * Builds a compound view that shows a sensor image, a name, a description and a radio button, all
 * taken from one inflated layout. Each constructor ends in inflateViews, which fills the child
 * references. The public setters then change text, colour, image, alpha or checked state on those
 * children.
 */
package org.dorbezo.ismcpro.presentation.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.colorByResource

class TemperatureRadioButton : LinearLayout {

    /**
     * Set only by inflateViews; every setter uses a safe call, so a child missing from the layout
     * makes its setter do nothing.
     */
    private var descriptionView: TextView? = null
    private var nameView: TextView? = null
    private var radioButton: RadioButton? = null
    private var sensorImage: ImageView? = null

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    // The delegated constructor already inflates the layout.
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateViews()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateViews()
    }


    private fun inflateViews() {
        // With a non-null root, View.inflate attaches the layout to this container and returns the
        // container, so the lookups below search the newly added children.
        val v = View.inflate(context, R.layout.view_temparature_radiobutton, this)
        descriptionView = v.findViewById(R.id.tvDescription)
        radioButton = v.findViewById(R.id.radioButton)
        nameView = v.findViewById(R.id.tvName)
        sensorImage = v.findViewById(R.id.ivSensor)
    }


    /* ================================================================================
       setup
       ================================================================================ */
    fun setDescription(text: String) {
        descriptionView?.text = text
    }

    fun setName(text: String) {
        nameView?.text = text
    }

    fun setRadioButtonAction(action: (View) -> Unit) {
        // The callback receives this whole layout as its View, not the inner radio button that was
        // clicked.
        radioButton?.setOnClickListener { action(this) }
    }

    fun checkRadioButton() {
        // Setting isChecked changes only the state and does not run the click listener set in
        // setRadioButtonAction.
        radioButton?.isChecked = true
    }

    fun setDescriptionColorResource(@ColorRes colorRes: Int) {
        descriptionView?.setTextColor(colorByResource(this, colorRes))
    }

    fun setImageAlpha(value: Float) {
        // Alpha runs from 0 (fully transparent) to 1 (opaque).
        sensorImage?.alpha = value
    }

    fun setRadioButtonValue(sensorName: String?) {
        radioButton?.text = sensorName
    }

    fun setSensorImage(@DrawableRes resource: Int) {
        sensorImage?.setImageResource(resource)
    }

    fun setTextColorResource(@ColorRes colorRes: Int) {
        nameView?.setTextColor(colorByResource(this, colorRes))
    }

    fun unCheckRadioButton() {
        radioButton?.isChecked = false
    }
}
