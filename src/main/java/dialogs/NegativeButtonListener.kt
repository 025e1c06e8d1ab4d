package dialogs

import android.content.DialogInterface

/**
 * Negative ("skip") button of an alert dialog: closes the dialog and does nothing else.
 */
class NegativeButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.cancel()
    }
}
