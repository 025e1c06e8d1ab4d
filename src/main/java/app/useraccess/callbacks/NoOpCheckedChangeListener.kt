package app.useraccess.callbacks

import android.widget.CompoundButton

/**
 * Checked-change callback that ignores both arguments and has no effect; it is a single shared
 * object.
 */
internal object NoOpCheckedChangeListener : (CompoundButton, Boolean) -> Unit {

    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
    }

}
