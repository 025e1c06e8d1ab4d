package app.soltavo.handlers

import android.content.DialogInterface

/**
 * Negative button of a warning dialog: closes the dialog and does nothing else.
 */
class NegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
