package app.listeners

import android.view.ViewConfiguration
import android.widget.AutoCompleteTextView

/**
 * The panel settings drop-down of an AutoCompleteTextView. NavigationClickListener(holder, 0) and
 * TouchDisposeListener(holder, 0) call showPanelSettings to open or close it; tapPending swallows
 * the toggle that follows a tap which has just closed the list by touching the field.
 */
class PanelSettingsHolder(private val view: AutoCompleteTextView) {
    var lastTapTime: Long = Long.MAX_VALUE
    var tapPending = false

    init {
        // Closing the list by touching outside it marks a toggle that follows at once as already done.
        view.setOnDismissListener {
            tapPending = true
            lastTapTime = System.currentTimeMillis()
        }
    }

    fun showPanelSettings() {
        if (tapPending) {
            tapPending = false
            if (System.currentTimeMillis() - lastTapTime < ViewConfiguration.getLongPressTimeout()) return
        }
        if (view.isPopupShowing) {
            view.dismissDropDown()
        } else {
            view.requestFocus()
            view.showDropDown()
        }
    }
}
