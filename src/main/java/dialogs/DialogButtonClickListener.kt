/*
 * Click listener whose behaviour is fixed by actionId when it is built: 0 dismisses an
 * ErrorFragment, 1 erases the last PIN digit in an EnablePinDialogFragment, and any other value
 * dismisses an ActionConfirmationDialogFragment.
 */
package dialogs

import android.view.View
import android.widget.ImageView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.presentation.error.ErrorFragment
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.useraccess.ActionConfirmationDialogFragment

class DialogButtonClickListener (
    private val fragment: BaseDialogFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts fragment to a concrete type, so the actionId given at construction
        // must match the fragment actually passed in, or the cast throws.
        when (actionId) {
            0 -> {
                (fragment as ErrorFragment).dismissAllowingStateLoss()
            }
            1 -> {
                val enablePin = (fragment as EnablePinDialogFragment)
                val currentInput = enablePin.currentInput
                try {
                    // With no digits entered this is a no-op, so pressing erase on an empty PIN
                    // changes nothing.
                    if (currentInput.size > 0) {
                        // currentImages maps input positions to view ids; with three digits
                        // entered, lastIndex is 2, so the third indicator goes back to the empty
                        // icon.
                        enablePin.view?.findViewById<ImageView>(enablePin.currentImages[currentInput.lastIndex])
                            ?.setImageResource(R.drawable.ic_ellipse_blue_primary_empty)
                        // The digit is removed only after its indicator is reset, because both
                        // steps read lastIndex and removing first would reset the wrong indicator.
                        currentInput.removeAt(currentInput.lastIndex)
                    }
                } catch (e: Exception) {

                }
            }
            else -> {
                (fragment as ActionConfirmationDialogFragment).dismissAllowingStateLoss()
            }
        }
    }
}
