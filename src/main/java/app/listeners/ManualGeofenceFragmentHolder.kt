package app.listeners

import android.view.View
import android.widget.EditText

/**
 * An input field with its clear button. ActionClickListener(holder, 0) empties editText and then
 * calls resetInput, which shows the clear button only while the field holds text.
 */
class ManualGeofenceFragmentHolder(val editText: EditText?, private val clearButton: View) {
    fun resetInput() {
        clearButton.visibility = if (editText?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
